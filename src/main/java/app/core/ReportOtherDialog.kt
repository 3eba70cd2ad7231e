package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import com.elteren.news.radar.R
import info.garlalix.news.model.News

/**
 * The free-form report of a news ("other reasons"): the typed reason goes to the server as the
 * news' feedback ([from] names the page it came from).
 */
class ReportOtherDialog(context: Context, val news: News, val from: String) : BottomDialogBase(context) {
    lateinit var binding: AddWidgetBinding

    /** Centered at full width, like the comment report dialog; a tap outside closes it. */
    override fun applyBottomLayout() {
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = context.getString(R.string.other_reasons)
        binding.etContent.hint = context.getString(R.string.other_reasons_hint)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvSubmit.setOnClickListener {
            val reason = binding.etContent.text?.toString()?.trim().orEmpty()
            // An empty reason sends nothing and keeps the dialog open.
            if (reason.isNotEmpty()) {
                Api.report(news.id, news.sourceId, "news_other", reason)
                Toast.makeText(context, R.string.submit_success, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }
}
