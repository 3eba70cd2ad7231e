package app.core

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream

/** The pool of byte buffers the image loader reuses for streams (Glide's array pool). */
typealias ByteArrayPool = ArrayPool

/** A buffered stream over pooled buffers that can be rewound to a mark (Glide's). */
typealias MarkableBufferedInputStream = RecyclableBufferedInputStream
