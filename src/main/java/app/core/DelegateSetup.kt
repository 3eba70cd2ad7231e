package app.core

/**
 * The set-up of a new row holder of a list delegate; [kind] picks the row. Kind 9 is a comment
 * reply row: each bind shows the reply, whose taps go to [callback].
 */
class DelegateSetup(private val callback: Any?, private val kind: Int) : (DelegateViewHolder) -> Unit {
    override fun invoke(holder: DelegateViewHolder) {
        when (kind) {
            9 -> holder.bind(ItemBinder(2, holder, callback))
            else -> throw IllegalArgumentException("no row set-up $kind")
        }
    }
}
