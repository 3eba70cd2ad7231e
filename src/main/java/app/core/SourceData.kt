package app.core

/** Bytes read from a source, with the MIME type it gave (null when unknown). */
class SourceData(@JvmField val bytes: ByteArray, @JvmField val mimeType: String?)
