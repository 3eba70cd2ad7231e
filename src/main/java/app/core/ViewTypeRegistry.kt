/*
 * An adapter base that, on construction, registers item-view delegates for view types 0, 1, 2, 4,
 * 5, 6, 8, 18 and 19 in the inherited delegates manager, each with false as the second argument.
 * Most types get an ItemViewDelegate assembled from a holder factory, a type check, a binder and
 * an inflater. When a type-16 item attaches, its root goes to prepareGroupView for subclasses.
 */
package app.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ViewTypeRegistry(listener: ContentListener) : ListHandler() {

    init {
        run {
            // For type 2, the holder factory and ItemTypeMatcher(3, 11) carry the same number 11,
            // the same pairing that types 4, 5, 8 and 18 use.
            this.delegates.register(
                2,
                false,
                ItemViewDelegate(
                    ViewHolderFactory(11),
                    ItemTypeMatcher(3, 11),
                    DelegateBlock(14),
                    BindingInflaterLambda.VIDEO
                ))
        }
        run {
            // Types 0 and 1 register binders built whole by ForecastUtils and AnalyticsUtils
            // instead of assembling an ItemViewDelegate here.
            this.delegates.register(
                0,
                false,
                ForecastUtils.createViewBinder())
        }
        run {
            this.delegates.register(
                1,
                false,
                AnalyticsUtils.createViewBinder())
        }
        // Types 4 and 18 bind through the listener passed to the constructor. The other types do
        // not use it.
        run {
            this.delegates.register(
                4,
                false,
                ItemViewDelegate(
                    ViewHolderFactory(10),
                    ItemTypeMatcher(3, 10),
                    AdapterDelegateBinder(listener, 2),
                    BindingInflaterLambda.ARTICLE))
        }
        run {
            this.delegates.register(
                18,
                false,
                ItemViewDelegate(
                    ViewHolderFactory(14),
                    ItemTypeMatcher(3, 14),
                    AdapterDelegateBinder(listener, 3),
                    BindingInflaterLambda.LOCAL_ALERT
                ))
        }
        run {
            // Types 5 and 8 bind through UiLambdaDispatcher and inflate with LayoutInflaterLambda
            // rather than a binding inflater.
            this.delegates.register(
                5,
                false,
                ItemViewDelegate(
                    ViewHolderFactory(29),
                    ItemTypeMatcher(3, 29),
                    UiLambdaDispatcher(7),
                    LayoutInflaterLambda.WEATHER_CARD
                ))
        }
        run {
            // Types 6 and 19 use BindingFactory, TypeCheckPredicate and AdapterBindings together
            // with a ViewBinderLambda.
            this.delegates.register(
                6,
                false,
                ItemViewDelegate(
                    BindingFactory(0),
                    TypeCheckPredicate(3, 1),
                    AdapterBindings(0),
                    ViewBinderLambda.NEW_FACTS
                ))
        }
        run {
            this.delegates.register(
                8,
                false,
                ItemViewDelegate(
                    ViewHolderFactory(28),
                    ItemTypeMatcher(3, 28),
                    UiLambdaDispatcher(4),
                    LayoutInflaterLambda.EVENT_CARD
                ))
        }
        run {
            this.delegates.register(
                19,
                false,
                ItemViewDelegate(
                    BindingFactory(21),
                    TypeCheckPredicate(3, 21),
                    AdapterBindings(27),
                    ViewBinderLambda.LOCAL_WEATHER
        ))
        }
    }

    /**
     * Does nothing here; subclasses override it to adjust a type-16 item whose root is a
     * ViewGroup.
     */
    open fun prepareGroupView(viewGroup: ViewGroup) {
    }

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        // Only type-16 holders whose root is a ViewGroup reach prepareGroupView, and type 16 is
        // not among the types registered above.
        if (holder.itemViewType == 16) {
            val view = holder.itemView
            if (view is ViewGroup) {
                this.prepareGroupView((view as ViewGroup))
            }
        }
    }

    /** The row types, under the name the summary page's renderer uses. */
    val registry: DelegatesManager get() = delegates
}
