/*
 * Shows a centered, full-width dialog built from a layout whose required views are looked up one
 * at a time. If any view is absent, the dialog fails at once with that view's resource name. Once
 * the views are bound, it styles a rounded white card and a ripple button and makes the links in
 * the policy text clickable. Taps on close and continue go to one shared listener class, and a
 * page-view event is logged. applyBottomLayout sets the window geometry, and onCreate does the
 * binding.
 */
package app.core

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class RetainDialog(
    private val activity: BaseActivity,
    val onCallback: RegionBackHandler
) : BottomDialogBase(activity, R.style.NewDialogStyle) {
    private lateinit var binding: CommentBinding2
    override fun applyBottomLayout() {
        // Gravity 17 is center. Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the
        // dialog spans the screen width minus 16dp of padding on each side and is as tall as its
        // content.
        window?.setGravity(17)
        val params = window?.attributes
        params?.width = -1
        params?.height = -2
        window?.setAttributes(params)
        window?.decorView?.setPadding(
            CoroutineLauncher.getDimension(dimen.dp_16).toInt(),
            0,
            CoroutineLauncher.getDimension(dimen.dp_16).toInt(),
            0
        )
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.dialog_retain, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.ivClose
        // missingId is updated before each lookup, so when a view comes back null the exception
        // below names exactly that view.
        val ivClose = ViewBindingUtils.findChildViewById(missingId, rootView) as AppCompatImageView?
        if (ivClose != null) {
            missingId = R.id.tvContinue
            val tvContinue = ViewBindingUtils.findChildViewById(missingId, rootView) as AppCompatTextView?
            if (tvContinue != null) {
                missingId = R.id.tvPolicyTerms
                val tvPolicyTerms = ViewBindingUtils.findChildViewById(missingId, rootView) as AppCompatTextView?
                if (tvPolicyTerms != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindingUtils.findChildViewById(missingId, rootView) as AppCompatTextView?
                    if (tvTitle != null) {
                        val constraintLayout = rootView as ConstraintLayout
                        // The binding maps the root layout, the icon as the close button, the
                        // action view as the continue button and the content view as the policy
                        // text, and the casts below rely on that mapping.
                        this.binding = CommentBinding2(constraintLayout, ivClose, tvContinue, tvPolicyTerms, 8)
                        this.setContentView(constraintLayout)
                        val colorRes = color.white
                        val radius = CoroutineLauncher.getDimension(dimen.dp_12)
                        val drawable = AppUtils3.createUniformRoundRect(this.activity, colorRes, radius)
                        (this.binding.rootLayout as ConstraintLayout).background = drawable
                        (this.binding.actionView as AppCompatTextView).background = AppUtils3.createRippleDrawableDefault(
                            this.activity,
                            color.color_primary,
                            CoroutineLauncher.getDimension(dimen.dp_8),
                            0,
                            2
                        )
                        val policyTerms = this.binding.contentView as AppCompatTextView
                        policyTerms.text = PolicyTextBuilder.build(this.activity, 6)
                        policyTerms.highlightColor = ContextCompat.getColor(
                            this.activity,
                            android.R.color.transparent
                        )
                        // Makes link spans in the policy text respond to taps, and the transparent
                        // highlight set above keeps a tapped link from being shaded.
                        policyTerms.movementMethod = LinkMovementMethod.getInstance()
                        (this.binding.iconView as AppCompatImageView).setOnClickListener(DialogOptionClickListener(this, 0))
                        (this.binding.actionView as AppCompatTextView).setOnClickListener(DialogOptionClickListener(this, 1))
                        // The close and continue listeners above share one class and are told
                        // apart by codes 0 and 1, while key events go to a separate listener.
                        this.setOnKeyListener(DialogKeyListener(4))
                        RequestExecutor.logEvent(Analytics.eventLogger(), "first_retrieve_pv")
                        return
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then holds that view's
        // id.
        val resName = rootView.resources.getResourceName(missingId)
        val msg = "Missing required view with ID: $resName"
        throw NullPointerException(msg)
    }
}
