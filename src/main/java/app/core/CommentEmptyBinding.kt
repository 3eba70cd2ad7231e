package app.core

import android.view.View

/**
 * View binding for layout/item_comment_empty.xml, whose only view is its root.
 */
class CommentEmptyBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    constructor(root: View, classId: Int) : this(root, arrayOf(), classId)

    override fun getRoot(): View = boundRoot
}
