/*
 * Resumes repository.processCoordinates after a suspension, with the saved fields held here.
 */
package app.core

import kotlin.jvm.internal.Ref

 class ProcessContinuation(
    val repository: WeatherRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var `Z$0`: Boolean = false
    var `J$0`: Long = 0
    var result: Any? = null
    var label = 0
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: String? = null
    var `L$4`: Ref.ObjectRef<Any?>? = null
    var `L$5`: MutationImpl? = null
    var `L$6`: Ref.ObjectRef<Any?>? = null

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // Setting the top bit marks the label while keeping the step number in the lower bits; the
        // call gets null, false and 0 arguments and this object as its continuation.
        this.label = label or Int.MIN_VALUE
        return repository.processCoordinates(null, null, null, false, 0L, this)
    }


}
