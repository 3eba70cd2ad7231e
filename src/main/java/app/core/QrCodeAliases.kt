package app.core

import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.Mode

// The names under which the QR-code encoder copy in PushNotifier uses ZXing's classes
// (com.google.zxing:core).

typealias QrWriteException = WriterException

typealias EncodeHint = EncodeHintType

typealias QrMode = Mode

typealias BitGrid = BitMatrix

typealias BitBuffer = BitArray

/** The bit at index i. */
fun BitBuffer.bitAt(i: Int): Boolean = get(i)

/** The number of bytes the bits fill. */
fun BitBuffer.sizeInBytes(): Int = getSizeInBytes()
