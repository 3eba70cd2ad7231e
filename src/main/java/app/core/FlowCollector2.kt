package app.core

import java.lang.reflect.Type

/** A holder that names the type it serves and makes subscribers bound to its source. */
interface FlowCollector2 {
    fun getType(): Type

    fun createSubscriber(ob: SubscriptionSource): Any
}
