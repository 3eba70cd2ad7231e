package app.core

/** A barcode as a grid of dark and light modules. */
typealias EncodedMatrix = com.google.zxing.common.BitMatrix
