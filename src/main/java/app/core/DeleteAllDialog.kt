/*
 * Centered confirmation dialog on top of BottomDialogBase. Callers set title, content and the
 * callbacks before it is shown. onCreate inflates the layout, checks that all four TextViews exist
 * and puts them in the binding. It then wires the cancel and confirm clicks to
 * DeleteAllClickListener and dismissal to DismissDispatcher, which hold this dialog. Title and
 * content are applied only inside onCreate, so later changes to these fields are not shown by this
 * code.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR

class DeleteAllDialog : BottomDialogBase {
    constructor(context: Context) : super(context)
    var title: String? = null
    var content: String? = null
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var canceledOnTouchOutside: Boolean? = null

    /**
     * Makes the window full width with wrapped height and 16dp of horizontal padding on the decor
     * view, so the dialog spans the screen minus side margins.
     */
    override fun applyBottomLayout() {
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        window?.decorView?.setPadding(
            CoroutineLauncher.dimension(UtilsR.dimen.dp_16).toInt(),
            0,
            CoroutineLauncher.dimension(UtilsR.dimen.dp_16).toInt(),
            0,
        )
        this.setCanceledOnTouchOutside(true)
    }

    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFollowingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_delete_all, null, false)
        // Holds the ID currently being looked up, so the exception below names the first view that
        // is missing. Lookups run in the order cancel, confirm, content, title.
        var missingId = R.id.dialog_delete_cancel
        val cancelView = ViewFinder.findChildViewById(missingId, view) as TextView?
        if (cancelView != null) {
            missingId = R.id.dialog_delete_confirm
            val confirmView = ViewFinder.findChildViewById(missingId, view) as TextView?
            if (confirmView != null) {
                missingId = R.id.dialog_delete_content
                val contentView = ViewFinder.findChildViewById(missingId, view) as TextView?
                if (contentView != null) {
                    missingId = R.id.dialog_delete_title
                    val titleView = ViewFinder.findChildViewById(missingId, view) as TextView?
                    if (titleView != null) {
                        val root = view as ConstraintLayout
                        // The binding maps firstView to cancel, secondView to confirm, thirdView
                        // to content and fourthView to title.
                        binding = ActivityFollowingBinding(root, cancelView, confirmView, contentView, titleView, 6)
                        setContentView(root)
                        // Only non-null values replace the text that comes from the layout.
                        title?.let { (binding.fourthView as TextView).text = it }
                        content?.let { (binding.thirdView as TextView).text = it }

                        (binding.firstView as TextView).setOnClickListener(DeleteAllClickListener(this, 0))
                        (binding.secondView as TextView).setOnClickListener(DeleteAllClickListener(this, 1))
                        // Dismissal is forwarded to DismissDispatcher with this dialog.
                        this.setOnDismissListener(DismissDispatcher(this, 1))
                        return
                    }
                }
            }
        }
        // Reached when any lookup returned null. The message uses the resource name of that ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    constructor(context: Context, variant: Int) : super(context)
}
