package app.core

/** The footer row of a list (item_loading_footer), shown for a FooterItem at the list's end. */
object FollowFeedDelegate {
    @JvmStatic
    fun create(): ItemViewDelegate =
        ItemViewDelegate(ViewHolderFactory(6), ItemTypeMatcher(3, 1), { _: DelegateViewHolder -> }, BindingInflaterLambda.inflater6)
}
