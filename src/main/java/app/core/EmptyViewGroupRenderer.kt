/*
 * A ViewTypeRegistry whose group-view preparation does nothing.
 */
package app.core

import android.view.ViewGroup

class EmptyViewGroupRenderer(listener: ContentListener) : ViewTypeRegistry(listener = listener) {
    override fun prepareGroupView(viewGroup: ViewGroup) {}
}
