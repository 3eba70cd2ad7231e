package app.core

/** The QR code cell matrix the mask penalty rules score. */
typealias QrMatrix = com.google.zxing.qrcode.encoder.ByteMatrix
