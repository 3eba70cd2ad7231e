/*
 * A popup menu of actions for one news item. It is inflated and wired in the constructor, and
 * contentView is set last. Each action logs a "news_action_menu_click" event, does its work and
 * dismisses the popup; the bookmark event does not include "for". Whether the item is already
 * bookmarked is looked up in the background. A "detail_more" source hides three of the items.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.children
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.PopupSummaryOrDetailMoreBinding
import info.garlalix.news.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SummaryMorePopup(context: Context, val news: News, private val from: String) :
    FeedPopupWindow(context) {
    companion object{
        const val MODE_DEFAULT =
            0
    }
    init {
        // Runs during construction, so contentView is already set when the constructor returns.
        bindViews(context)
    }


    private fun bindViews(context: Context){

        val root = LayoutInflater.from(context).inflate(R.layout.popup_summary_or_detail_more, null, false)
        val binding = PopupSummaryOrDetailMoreBinding.bind(root)
        // The same radius is used for all four corners of the content background.
        val radius = CoroutineLauncher.dimenToPx(info.garlalix.utils.R.dimen.dp_8)
        binding.layoutContent.background = context.createRoundRectDrawable(info.garlalix.utils.R.color.white, radius, radius, radius, radius)
        // The bookmark lookup runs on IO and the button is updated on Main. The button is enabled
        // only if the item is not bookmarked, and it keeps its layout state until the lookup
        // finishes.
        CoroutineLauncher.launch(Analytics.scope){
            val isBookmarked = withContext(Dispatchers.IO){
                Analytics.tracker().isBookmarked(news.link)
            }
            withContext(Dispatchers.Main){
                binding.tvBookmark.isEnabled = !isBookmarked
            }
        }
        binding.tvOpenWithBrowser.setOnClickListener { view ->
            Analytics.tracker().sendEvent("news_action_menu_click", "action" to "browser", "news" to news.title, "for" to from)
            // A null link becomes an empty string through orEmpty before it is turned into a Uri.
            context.startActivity(Intent(Intent.ACTION_VIEW, news.link.orEmpty().toUri()))
            dismiss()
        }
        binding.tvShare.setOnClickListener {
            Analytics.tracker().sendEvent("news_action_menu_click", "action" to "share", "news" to news.title, "for" to from )
            // Title and description are joined with no separator, and the link goes on a new line:
            // title "A", description "B", link "L" gives "AB\nL".
            val text = "${news.title}${news.description}\n${news.link}"
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_news)))
            dismiss()
        }


        binding.tvBookmark.setOnClickListener {
            Analytics.tracker().sendEvent("news_action_menu_click", "action" to  "bookmark", "news" to news.title)
            Analytics.bookmarkStore().bookmark(news)
			(context as? Activity)?.toast(R.string.bookmark_success)
            dismiss()
        }
        binding.tvNighMode.setOnClickListener {
            Analytics.tracker().sendEvent("news_action_menu_click", "action" to  "night_mode",  "for" to from)
            // Stores the night-mode switch as true and then applies night mode; this menu never
            // turns it off.
            SZTracker.getInstance().setStorageBoolean("appSettingNightModelSwitch",true)
            "night_mode_pref".nightMode()
			context.toast(R.string.night_mode_tips)
            dismiss()
        }
        binding.tvReport.setOnClickListener {
            Analytics.tracker().sendEvent("news_action_menu_click", "action" to "report", "news" to news.title, "for" to from)
            context.startActivity(Intent(context, UserFeedbackActivity::class.java).apply {
                // The news item is sent to the feedback screen as a JSON string extra.
                putExtra(Constants.EXTRA_KEY_FEEDBACK_NEWS, JSON.encodeToString(news))
            })
            dismiss()
        }
        // Every direct child of the content layout gets a ripple background, including items
        // hidden below.
        binding.layoutContent.children.forEach {
            it.background = context.createRippleDrawableDefault()
        }
        // Hidden after their listeners are set; the listeners stay attached but cannot be reached
        // while the views are GONE.
        if(from == "detail_more"){
            binding.tvBookmark.visibility = View.GONE
            binding.tvNighMode.visibility = View.GONE
            binding.tvReport.visibility = View.GONE
        }
        contentView = binding.root
    }

    /** Where the popup was opened from, as the menu's events report it. */
    val source: String
        get() = from
}
