/*
 * Shows a centered dialog that asks for a free-text reason about a comment, reusing the
 * AddWidgetBinding layout with a new title, hint and backgrounds. applyBottomLayout sizes the
 * window to full width and wrap-content height. onCreate inflates the binding, styles the views
 * and wires the text watcher, close and submit listeners. The watcher and submit listener are
 * given the binding, so it must be assigned before they are created.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.elteren.news.radar.R.string

import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class CommentReasonDialog(context: Context, val comment: NetworkComment) : BottomDialogBase(
    context
) {
    lateinit var binding: AddWidgetBinding

    override fun applyBottomLayout() {
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        val padding = dimen.dp_16.dimenPx().toInt()
        // Padding on the decor view keeps a 16dp gap at each side even though the width is
        // MATCH_PARENT.
        window?.decorView?.setPadding(padding, 0, padding, 0)
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val binding = binding
        val tvReason: TextView = binding.tvTitle
        val layout: ConstraintLayout = binding.root as ConstraintLayout
        val etReason: AppCompatEditText = binding.etContent
        tvReason.text = context.resources.getString(string.other_reasons)
        etReason.hint = context.resources.getString(string.other_reasons_hint)
        layout.background = ColorUtils.createUniformRoundRect(
            context,
            color.white,
            dimen.dp_12.dimenPx()
        )
        etReason.background = ColorUtils.createUniformRoundRect(
            context,
            color.gray_EFEFEF,
            dimen.dp_4.dimenPx()
        )
        etReason.addTextChangedListener(ReasonTextWatcher(binding, 0))
        binding.ivClose.setOnClickListener(ClickHandler(this, 24))
        binding.tvSubmit.setOnClickListener(ActionClickListener(16, this, binding))
        // Queues a task on the root layout that runs 100 ms later with the dialog and its binding.
        layout.postDelayed(DispatchRunnable6(7, this, binding), 100)
    }
}
