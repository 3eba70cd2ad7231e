package app.core

/**
 * The inflaters (parent to LayoutInflater) of the reply list's rows: the news header's and the
 * reply row's. Each takes the parent's context.
 */
object InflaterProvider {
    @JvmField
    val REPLY_HEADER_INFLATER: BindingInflaterLambda = BindingInflaterLambda.inflater11

    @JvmField
    val REPLY_ITEM_INFLATER: BindingInflaterLambda = BindingInflaterLambda.inflater10
}
