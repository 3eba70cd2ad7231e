/*
 * Supplier picked by index: 0, 1 and 2 return the host activity's view-model store, creation
 * extras and factory, and any other index returns the fragment itself.
 */
package app.core

class ActivityOwnerSupplier(
    val owner: NewsResultFragment,
    val index: Int
) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
