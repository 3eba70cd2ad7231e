package app.core;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class ExifOrientationParser implements HeaderParser {

    public static final byte[] EXIF_HEADER = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));
    public static final int[] BYTES_PER_FORMAT = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public static ImageHeaderParser.ImageType getImageType(ByteSource reader) throws IOException {
        final int firstTwoBytes = reader.readUInt16();

        // JPEG.
        if (firstTwoBytes == 0xFFD8) {
            return ImageHeaderParser.ImageType.JPEG;
        }

        final int firstFourBytes = (firstTwoBytes << 16 & 0xFFFF0000) | (reader.readUInt16() & 0xFFFF);
        // PNG
        if (firstFourBytes == 0x89504E47) {
            reader.skip(21);
            return reader.readUInt8() >= 3 ? ImageHeaderParser.ImageType.PNG_A : ImageHeaderParser.ImageType.PNG;
        }
        // GIF
        if (firstFourBytes >> 8 == 0x474946) {
            return ImageHeaderParser.ImageType.GIF;
        }
        // WEBP:
        // Bytes 0 - 3: RIFF
        // Bytes 4 - 7: size of image data
        // Bytes 8 - 11: WEBP
        // Bytes 12 - 15: "VP8" followed by a format byte
        if (firstFourBytes != 0x52494646) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        reader.skip(4);
        final int webpMarker = reader.readUInt16() << 16 & 0xFFFF0000 | reader.readUInt16() & 0xFFFF;
        if (webpMarker != 0x57454250) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final int vp8Chunk = reader.readUInt16() << 16 & 0xFFFF0000 | reader.readUInt16() & 0xFFFF;
        if ((vp8Chunk & 0xFFFFFF00) != 0x56503800) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final int format = vp8Chunk & 0xFF;
        // VP8X
        if (format == 0x58) {
            reader.skip(4);
            final int flags = reader.readUInt8();
            // bit 4 is set if alpha is present.
            final boolean hasAlpha = (flags & 0x10) != 0;
            return hasAlpha ? ImageHeaderParser.ImageType.WEBP_A : ImageHeaderParser.ImageType.WEBP;
        } else if (format == 0x4C) {
            reader.skip(4);
            final int flags = reader.readUInt8();
            // bit 3 is set if alpha is present.
            final boolean hasAlpha = ((flags & 0x8) != 0);
            return hasAlpha ? ImageHeaderParser.ImageType.WEBP_A : ImageHeaderParser.ImageType.WEBP;
        } else {
            return ImageHeaderParser.ImageType.WEBP;
        }
    }

    public final int getOrientation(InputStream is, BufferPool byteArrayPool) throws IOException {
        DelegatingHolder2 reader = new DelegatingHolder2(is, 12);
        InputStream stream = (InputStream) reader.source;
        x.ViewFinder.requireNonNullWithMessage(byteArrayPool, "Argument must not be null");
        int exifSegmentLength;
        byte[] exifData;
        int magicNumber = reader.readUInt16();
        // JPEG or TIFF magic numbers
        if ((magicNumber & 0xFFD8) != 0xFFD8 && magicNumber != 0x4D4D && magicNumber != 0x4949) {
            // it's neither JPEG nor TIFF. we can stop here.
            Log.isLoggable("DfltImageHeaderParser", 3);
            return -1;
        }
        // Walk the JPEG segments until the APP1 (EXIF) segment is found.
        while (true) {
            short segmentIdAndLength = (short) (stream.read() & 0xFF);
            if (segmentIdAndLength != 0xFF) {
                Log.isLoggable("DfltImageHeaderParser", 3);
            } else {
                short segmentId = (short) (stream.read() & 0xFF);
                if (segmentId != 0xDA) {
                    if (segmentId == 0xD9) {
                        Log.isLoggable("DfltImageHeaderParser", 3);
                    } else {
                        exifSegmentLength = reader.readUInt16() - 2;
                        if (segmentId == 0xE1) {
                            break;
                        }
                        final long segmentLength = exifSegmentLength;
                        if (reader.skip(segmentLength) == segmentLength) {
                            continue;
                        }
                        // the skip didn't work - the jpeg is broken.
                        Log.isLoggable("DfltImageHeaderParser", 3);
                    }
                }
            }
            exifSegmentLength = -1;
            break;
        }
        if (exifSegmentLength == -1) {
            Log.isLoggable("DfltImageHeaderParser", 3);
            return -1;
        }

        exifData = (byte[]) byteArrayPool.get(byte[].class, exifSegmentLength);
        try {
            return readOrientation(reader, exifData, exifSegmentLength);
        } finally {
            byteArrayPool.put(exifData, byte[].class);
        }
    }

    public static int readOrientation(DelegatingHolder2 reader, byte[] exifData, int exifSegmentLength) throws IOException {

        // read all the data for the EXIF segment
        int toRead = exifSegmentLength;
        while (toRead > 0) {
            int read = ((InputStream) reader.source).read(exifData, exifSegmentLength - toRead, toRead);
            if (read == -1) {
                break;
            }
            toRead -= read;
        }
        int bytesRead = exifSegmentLength - toRead;
        if (bytesRead != exifSegmentLength) {
            Log.isLoggable("DfltImageHeaderParser", 3);
            return -1;
        }

        boolean hasJpegMpf = exifData != null && exifSegmentLength > EXIF_HEADER.length;
        if (hasJpegMpf) {
            for (int i = 0; i < EXIF_HEADER.length; i++) {
                if (exifData[i] != EXIF_HEADER[i]) {
                    hasJpegMpf = false;
                    break;
                }
            }
        }
        if (!hasJpegMpf) {
            Log.isLoggable("DfltImageHeaderParser", 3);
            return -1;
        }

        // BYTE_ORDER_MASK tells us the byte order for the rest of the data
        ByteBuffer tiffSegmentData = ByteBuffer.wrap(exifData).order(ByteOrder.BIG_ENDIAN);
        tiffSegmentData.limit(exifSegmentLength);

        final int byteOrderIndex = 6; // right after the "Exif\0\0" header

        final short byteOrderIdentifier =
                tiffSegmentData.remaining() - byteOrderIndex >= 2
                        ? tiffSegmentData.getShort(byteOrderIndex)
                        : (short) -1;
        final ByteOrder byteOrder;
        if (byteOrderIdentifier == 0x4D4D) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        } else if (byteOrderIdentifier == 0x4949) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        } else {
            Log.isLoggable("DfltImageHeaderParser", 3);
            byteOrder = ByteOrder.BIG_ENDIAN;
        }
        tiffSegmentData.order(byteOrder);

        final int firstIfdOffsetValueOffset = byteOrderIndex + 4; // byte order (2 bytes) + TIFF magic (2 bytes).
        final int targetFirstIfdOffsetValue = tiffSegmentData.remaining() - firstIfdOffsetValueOffset >= 4 ? tiffSegmentData.getInt(firstIfdOffsetValueOffset) : -1;

        final int firstIfdOffset = targetFirstIfdOffsetValue + byteOrderIndex;
        final int tagsOffset = firstIfdOffset + 2; // tags count (2 bytes)
        final int tagsCount = tiffSegmentData.remaining() - firstIfdOffset >= 2 ? tiffSegmentData.getShort(firstIfdOffset) : (short) -1;
        for (int i = 0; i < tagsCount; i++) {
            final int tagOffset = tagsOffset + (12 * i);
            final short tagId =
                    tiffSegmentData.remaining() - tagOffset >= 2
                            ? tiffSegmentData.getShort(tagOffset)
                            : (short) -1;
            if (tagId == 0x0112) {
                int formatOffset = tagOffset + 2;
                final short formatCode =
                        tiffSegmentData.remaining() - formatOffset >= 2
                                ? tiffSegmentData.getShort(formatOffset)
                                : (short) -1;
                if (formatCode < 1 || formatCode > 12) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                    continue;
                }
                int componentsCountOffset = tagOffset + 4;
                final int componentsCount =
                        tiffSegmentData.remaining() - componentsCountOffset >= 4
                                ? tiffSegmentData.getInt(componentsCountOffset)
                                : -1;
                if (componentsCount < 0) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                    continue;
                }

                Log.isLoggable("DfltImageHeaderParser", 3);

                final int byteCount = componentsCount + BYTES_PER_FORMAT[formatCode];
                if (byteCount > 4) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                    continue;
                }
                final int offset = tagOffset + 8;
                if (offset < 0 || offset > tiffSegmentData.remaining()) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                    continue;
                }
                if (byteCount < 0 || byteCount + offset > tiffSegmentData.remaining()) {
                    Log.isLoggable("DfltImageHeaderParser", 3);
                    continue;
                }
                return tiffSegmentData.remaining() - offset >= 2 ? tiffSegmentData.getShort(offset) : -1;
            }
        }
        return -1;
    }

}
