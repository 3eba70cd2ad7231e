package app.core

/**
 * The inflaters (parent to LayoutInflater) of the mention list's rows: the empty row's and the
 * mention row's. Every such inflater takes the parent's context.
 */
object ParentInflaters {
    @JvmField
    val NO_FOLLOW: BindingInflaterLambda = BindingInflaterLambda.inflater17

    @JvmField
    val MENTION: BindingInflaterLambda = BindingInflaterLambda.inflater16
}
