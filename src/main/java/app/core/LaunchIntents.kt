package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.ui.main.MainActivity
import info.garlalix.news.model.News

/** Where a launch came from, under the name the widget code uses. */
typealias OpenSource = PushChannel2

/** Sizes in pixels, under the name the widget code uses. */
typealias SizeUtils = DisplayUtil

/** Records in launch intents where they came from. */
object IntentSources {
    @JvmStatic
    fun putOpenSource(intent: Intent, source: PushChannel2) {
        AppUtils3.putReferrerExtra(intent, source)
    }
}

/** Builds the intents that open the app's screens. */
object LaunchIntents {
    /**
     * The intent that opens the main screen from [source], showing [news] when one is given. From
     * a context that is not an Activity it starts a new task.
     */
    @JvmStatic
    fun createMainIntent(context: Context, source: PushChannel2?, news: News?): Intent {
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (news != null) {
            ActivityTracker2.putNews(intent, news)
        }
        if (source != null) {
            AppUtils3.putReferrerExtra(intent, source)
        }
        return intent
    }
}

/** The app's strings. */
object TextResources {
    @JvmStatic
    fun getString(id: Int): String = AppUtils2.getStringById(id)
}
