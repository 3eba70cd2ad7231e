/*
 * Shows a centered confirmation dialog with a title, a message and two text buttons, and reports
 * which button was pressed through a Boolean callback. Callers set the text fields and callbacks
 * before the dialog is created, because onCreate copies them into the views once. onCreate
 * inflates the layout, checks that all four text views exist, wraps them in a binding, draws the
 * rounded background and button ripples, and wires the clicks. applyBottomLayout sizes the window
 * and applies the cancelable flag, which isCancelOutside also reads and writes.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class ConfirmDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.NewDialogStyle
) : BottomDialogBase(context, themeResId) {
    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFollowingBinding
    /**
     * title, message and both button texts are read once in onCreate, so later changes do not
     * update a dialog that is already showing.
     */
    var title: String = ""
    var message: String = ""
    var positiveText: String = AppUtils2.getStringById(R.string.yes)
    var negativeText: String = AppUtils2.getStringById(R.string.cancel)
    /**
     * Receives true from the positive button and false from the negative one; when null, a click
     * only dismisses.
     */
    var onResult: ((Boolean) -> Unit)? = null
    /**
     * Renamed for the JVM so its generated setter does not clash with
     * Dialog.setCancelable(boolean).
     */
    @set:JvmName("setCancelableFlag")
    var cancelable: Boolean = true

    override fun applyBottomLayout() {
        window?.setGravity(Gravity.CENTER)
        window
            ?.attributes
            ?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }?.also {
                // Writing the attributes back notifies the window; editing the returned object
                // alone does not.
                window?.attributes = it // 确保重新设置 Window 属性使其生效
            }

        // 设置 padding
        val horizontalPadding = CoroutineLauncher.dimension(dimen.dp_16).toInt()
        // Width is MATCH_PARENT, so this padding is what keeps a 16dp gap on each side of the
        // dialog.
        window?.decorView?.setPadding(horizontalPadding, 0, horizontalPadding, 0)

        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root becomes the content view below.
        val root = layoutInflater.inflate(R.layout.dialog_simple_title, null, false)
        // Each lookup throws with the missing view's resource name, so a layout change fails here
        // instead of at a later cast.
        val tvContent = ViewBindingUtils.findChildById(R.id.tvContent, root) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.tvContent)
            )
        val tvNegative = ViewBindingUtils.findChildById(R.id.tvNegative, root) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.tvNegative)
            )
        val tvPositive = ViewBindingUtils.findChildById(R.id.tvPositive, root) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.tvPositive)
            )
        val tvTitle = ViewBindingUtils.findChildById(R.id.tvTitle, root) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.tvTitle)
            )
        val layout = root as ConstraintLayout
        binding = ActivityFollowingBinding(layout, tvContent, tvNegative, tvPositive, tvTitle, 8)
        setContentView(layout)

        val ll = binding.root as ConstraintLayout
        ll.background = AppUtils3.createUniformRoundRect(
            context = context,
            colorResId = color.white,
            radius = CoroutineLauncher.dimension(dimen.dp_12)
        )

        (binding.positiveView as AppCompatTextView).background =
            AppUtils3.createRippleDrawableDefault(
                context,
                0, CoroutineLauncher.dimension(dimen.dp_8), 0, 3
            )
        (binding.negativeView as AppCompatTextView).background =
            AppUtils3.createRippleDrawableDefault(
                context,
                0, CoroutineLauncher.dimension(dimen.dp_8), 0, 3
            )

        (binding.titleView as AppCompatTextView).text = title
        (binding.contentView as AppCompatTextView).text = message

        (binding.positiveView as AppCompatTextView).text = positiveText
        (binding.negativeView as AppCompatTextView).text = negativeText

        (binding.positiveView as AppCompatTextView).setOnClickListener {
            // The callback runs before dismiss, so it still sees the dialog as showing.
            onResult?.invoke(true)
            dismiss()
        }

        (binding.negativeView as AppCompatTextView).setOnClickListener {
            onResult?.invoke(false)
            dismiss()
        }
    }

    /** Whether an outside touch or back press cancels the dialog: the same flag as [cancelable]. */
    var isCancelOutside: Boolean
        get() = cancelable
        set(value) {
            // This only stores the flag; the dialog picks it up when applyBottomLayout runs.
            cancelable = value
        }

    /** A result listener that takes the answer (a Boolean) as Any?; it is called as [onResult]. */
    var listener: ((Any?) -> Unit)? = null
        set(value) {
            field = value
            // Adapts the listener to the Boolean callback, so a positive click calls l(true);
            // setting null also clears onResult, and a later direct assignment to onResult
            // replaces this wrapper.
            onResult = value?.let { l -> { answer: Boolean -> l(answer) } }
        }
}
