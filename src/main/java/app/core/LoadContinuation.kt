/*
 * Wraps a pending image load as a suspend call: run reads the three Ref holders at call time,
 * casts their contents and forwards everything to owner.load.
 */
package app.core

import kotlin.jvm.internal.Ref
import coil.EventListener as Target

//request lambda 协程包装
class LoadContinuation(
    private val owner: ImageLoadEngine,
    private val stateRef: Ref.ObjectRef<Any?>,
    private val dataRef: Ref.ObjectRef<Any?>,
    private val source: ImageRequest,
    private val tag: Any?,
    private val configRef: Ref.ObjectRef<Any?>,
    private val callback: Target
) {
    suspend fun run(): Any? {
        return owner.load(
            stateRef.element as MediaResult?,
            dataRef.element as FetchedData?,
            source,
            tag,
            configRef.element as ImageRequestOptions?,
            callback
        )
    }
}
