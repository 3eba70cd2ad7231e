/*
 * Acts as the function that creates each semaphore segment from its id and the previous segment,
 * passing 0 as the third constructor argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.core

import kotlinx.coroutines.sync.SemaphoreSegment as PermitSegment

/**
 * Creates new segments.
 */
internal object SegmentFactory2 : (Long, PermitSegment?) -> PermitSegment {
    override fun invoke(id: Long, prev: PermitSegment?): PermitSegment {
        return PermitSegment(id, prev, 0)
    }
}
