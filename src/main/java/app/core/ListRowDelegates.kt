package app.core

// The rows every list shows while it loads, as the list builders register them.

/** The loading row (a shimmering placeholder) shown while the first page loads. */
fun ForecastUtils.Companion.createViewBinder(): ItemViewDelegate =
    ItemViewDelegate(ViewHolderFactory(5), ItemTypeMatcher(3, 2), { _: DelegateViewHolder -> }, BindingInflaterLambda.inflater5)

/** The same loading row, under the name the hot news list uses. */
fun ForecastUtils.Companion.defaultDelegate(): ItemViewDelegate = createViewBinder()
