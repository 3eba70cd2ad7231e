/*
 * Bottom sheet for a news item. It inflates a layout of three rows, wraps them in a binding, and
 * gives each row a ripple background and a ReportDialogClickListener told apart by index 0, 1 or
 * 2. The root gets a white round-rect background built from two dp_12 radii and two zero values.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R
import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR

class NewsMoreDialog(context: Context, val news: News, val from: String): BottomSheetHost(context) {
    /**
     * Assigned only in onCreate, so reading it before the dialog is created throws.
     */
    lateinit var binding: CommentBinding2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_news_more, null, false)

        // Looks up a required child, failing with the resource name of the first missing one
        fun requireView(id: Int): RelativeLayout =
            ViewBindingUtils.findChildViewById(id, view) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup throws before the binding exists, so a layout missing any of these three ids
        // fails in onCreate.
        val rlFakeNews = requireView(R.id.rlFakeNews)
        val rlNotInterested = requireView(R.id.rlNotInterested)
        val rlOther = requireView(R.id.rlOther)
        val root = view as LinearLayoutCompat
        binding = CommentBinding2(root, rlFakeNews, rlNotInterested, rlOther, 7)
        setContentView(root)

        val clMore = binding.root as LinearLayoutCompat
        val rl2 = binding.third as RelativeLayout
        val rl3 = binding.first as RelativeLayout
        val rl4 = binding.second as RelativeLayout
        clMore.background = AppUtils3.createRoundRectDrawable(
            context,
            UtilsR.color.white,
            CoroutineLauncher.dimenToPx(UtilsR.dimen.dp_12),
            CoroutineLauncher.dimenToPx(UtilsR.dimen.dp_12),
            0.0f,
            0.0f
        )

        rl4.background = AppUtils3.createRippleDrawableDefault(context, 0, 0.0f, 0, 7)
        rl3.background = AppUtils3.createRippleDrawableDefault(context, 0, 0.0f, 0, 7)
        rl2.background = AppUtils3.createRippleDrawableDefault(context, 0, 0.0f, 0, 7)

        // The index ties each row to an action: 0 for the binding's second row, 1 for its first, 2
        // for its third.
        rl4.setOnClickListener(ReportDialogClickListener(this, 0))
        rl3.setOnClickListener(ReportDialogClickListener(this, 1))
        rl2.setOnClickListener(ReportDialogClickListener(this, 2))
    }
}
