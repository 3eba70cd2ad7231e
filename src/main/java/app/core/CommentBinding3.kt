/*
 * Holds the comment screen's views in one array, in the public constructor's parameter order, and
 * hands each one out through a getter that casts its slot on every read. Each getter depends on
 * that order: index 1 is the input, 2 the send image and 9 the refresh layout. Moving a
 * constructor parameter shifts every later index. The last four getters read slots 1, 9, 5 and 2
 * again under plain View names.
 */
package app.core

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * View binding for layout/activity_comment.xml, views kept in constructor order.
 */
class CommentBinding3 private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Packs the thirteen arguments after root into slots 0 through 12 and sets classId to 0;
     * container goes into slot 0, which no getter reads.
     */
    constructor(root: View, container: Any?, etComment: Any?, ivSend: Any?, keyboardLayout: Any?, layoutBottom: Any?, layoutCommentSend: Any?, titleBar: Any?, layoutWriteComment: Any?, recyclerView: Any?, refreshLayout: Any?, tvWriteComment: Any?, viewShadow: Any?, viewWriteCommentBg: Any?) : this(root, arrayOf(container, etComment, ivSend, keyboardLayout, layoutBottom, layoutCommentSend, titleBar, layoutWriteComment, recyclerView, refreshLayout, tvWriteComment, viewShadow, viewWriteCommentBg), 0)

    override fun getRoot(): View = boundRoot

    /**
     * A slot of the wrong type, or a null one, is not checked at construction; it throws the first
     * time its getter is read.
     */
    val etComment: AppCompatEditText
        get() = views[1] as AppCompatEditText

    val ivSend: AppCompatImageView
        get() = views[2] as AppCompatImageView

    val keyboardLayout: FrameLayout
        get() = views[3] as FrameLayout

    val layoutBottom: FrameLayout
        get() = views[4] as FrameLayout

    val layoutCommentSend: LinearLayoutCompat
        get() = views[5] as LinearLayoutCompat

    /**
     * Slot 6 holds a binding rather than a view, so this getter casts to TitleBarBinding.
     */
    val titleBar: TitleBarBinding
        get() = views[6] as TitleBarBinding

    val layoutWriteComment: FrameLayout
        get() = views[7] as FrameLayout

    val recyclerView: RecyclerView
        get() = views[8] as RecyclerView

    val refreshLayout: SwipeRefreshLayout
        get() = views[9] as SwipeRefreshLayout

    val tvWriteComment: AppCompatTextView
        get() = views[10] as AppCompatTextView

    val viewShadow: AppCompatTextView
        get() = views[11] as AppCompatTextView

    val viewWriteCommentBg: AppCompatTextView
        get() = views[12] as AppCompatTextView

    val inputView: View
        get() = views[1] as View

    val refreshView: View
        get() = views[9] as View

    val inputContainer: View
        get() = views[5] as View

    val button: View
        get() = views[2] as View
}
