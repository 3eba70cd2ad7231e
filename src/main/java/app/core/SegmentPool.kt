/*
 * Pools okio Segment objects in lock-free stacks, one bucket picked per thread by masking its id
 * with BUCKET_COUNT - 1. A thread claims a bucket by swapping in the sentinel, edits the list, and
 * then releases it with set. When another thread already holds the bucket, recycle drops the
 * segment and take allocates a fresh one instead of waiting. The head segment's limit holds the
 * bucket's pooled byte count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.core

import java.util.concurrent.atomic.AtomicReference
import okio.Segment

object SegmentPool {
    // Sentinel that marks a bucket as taken while it is being changed
    val SBOX_INDEXES: Segment
    val BUCKET_COUNT: Int
    val buckets: Array<AtomicReference<Segment?>>
    public fun recycle(segment: Segment) {
        // Only segments unlinked from any list can be pooled.
        if (segment.next != null || segment.prev != null) {
            throw IllegalArgumentException("Failed requirement.")
        }
        // Shared segments are skipped and never pooled.
        if (!segment.shared) {
            var next: Int = (Thread.currentThread().id and (BUCKET_COUNT - 1).toLong()).toInt()
            var bucket: AtomicReference<Segment?> = buckets[next]
            var oldValue: Segment? = bucket.getAndSet(SBOX_INDEXES)
            if (oldValue === SBOX_INDEXES) {
                return
            }
            if (oldValue == null) {
                next = 0
            } else {

                // The head's limit holds the bytes already pooled. With two segments it is 16384,
                // so the new head gets 24576.
                next = oldValue.limit
            }
            // The cap allows at most eight 8192-byte segments per bucket.
            if (next >= 65536) {
                // Putting back the old head releases the claim without changing the stack.
                bucket.set(oldValue)
                return
            }
            segment.next = oldValue
            segment.pos = 0
            segment.limit = (next + 8192)
            bucket.set(segment)
        }
    }


    public fun take(): Segment {
        var next: Int = (Thread.currentThread().id and (BUCKET_COUNT - 1).toLong()).toInt()
        var bucket: AtomicReference<Segment?> = buckets[next]
        var first: Segment? = bucket.getAndSet(SBOX_INDEXES)
        if (first === SBOX_INDEXES) {
            return Segment()
        }
        if (first == null) {
            // Restoring null releases the claim on an empty bucket.
            bucket.set(null)
            return Segment()
        }
        bucket.set(first.next)
        first.next = null
        // The limit held the pooled byte count and is reset to 0. The pos field was already zeroed
        // in recycle.
        first.limit = 0
        return first
    }

    init {
        SBOX_INDEXES = Segment(ByteArray(0), 0, 0, false, false)
        // This is a power of two, so masking works. For example, 4 processors give 7, and
        // highestOneBit makes that 4 buckets.
        BUCKET_COUNT = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2 - 1))
        var bucketList: Array<AtomicReference<Segment?>> = emptyArray<AtomicReference<Segment?>>()
        var i: Int = 0
        val n = BUCKET_COUNT
        while (i < n) {
            bucketList += AtomicReference<Segment?>()
            i++
        }

        buckets = bucketList
    }
}
