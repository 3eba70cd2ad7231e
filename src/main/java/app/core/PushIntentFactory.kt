package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News

/**
 * Intents a push opens. Each starts the splash screen with the referrer in "zipNews.referrer" and
 * the push extras that FeedStartManager reads on launch; extras with a null value are left out.
 */
object PushIntentFactory {

    @JvmStatic
    fun createNewsIntent(
        context: Context,
        referrer: PushChannel2,
        news: News?,
        pushId: Int?,
        pushType: String?,
        clickArea: String?,
        ifMax: Boolean?,
        scene: String?,
        isConv: Boolean = false,
    ): Intent {
        val intent = Intent(context, SplashActivity::class.java)
        AppUtils3.putReferrerExtra(intent, referrer)
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (news != null) {
            intent.putExtra("news", news)
        }
        if (pushId != null) {
            intent.putExtra("push_id", pushId)
        }
        if (pushType != null) {
            intent.putExtra("push_type", pushType)
        }
        if (clickArea != null) {
            intent.putExtra("click_area", clickArea)
        }
        if (ifMax != null) {
            intent.putExtra("if_max", if (ifMax) "y" else "n")
        }
        if (scene != null) {
            intent.putExtra("scene", scene)
        }
        if (isConv) {
            intent.putExtra("is_conv", true)
        }
        return intent
    }

    @JvmStatic
    fun createIntent(
        context: Context,
        referrer: PushChannel2,
        news: News?,
        pushId: Int?,
        pushType: String?,
        clickArea: String?,
        ifMax: Boolean?,
        scene: String?,
    ): Intent = createNewsIntent(context, referrer, news, pushId, pushType, clickArea, ifMax, scene)

    /** A news push's body or "read now" button; [clickArea] tells which was tapped. */
    @JvmStatic
    fun openNewsIntent(
        context: Context,
        source: PushChannel2,
        news: News,
        pushId: Int,
        pushType: String,
        clickArea: String,
        ifMax: Boolean?,
        scene: String,
        isConv: Boolean = false,
    ): Intent = createNewsIntent(context, source, news, pushId, pushType, clickArea, ifMax, scene, isConv)

    /** A news push's "not interested" button. */
    @JvmStatic
    fun notInterestedIntent(
        context: Context,
        news: News,
        pushId: Int,
        pushType: String,
        ifMax: Boolean?,
        scene: String,
    ): Intent = createNewsIntent(
        context, PushChannel2.NEWS_PUSH_NOT_INTERESTED, news, pushId, pushType, "not_interested", ifMax, scene
    )

    @JvmStatic
    fun createPushIntent(
        context: Context,
        referrer: PushChannel2,
        news: News?,
        pushId: Int?,
        pushType: String?,
        scene: String? = null,
    ): Intent = createNewsIntent(context, referrer, news, pushId, pushType, null, null, scene)

    /** A weather push; [fill] adds the push's own extras. */
    @JvmStatic
    fun createWeatherIntent(context: Context, referrer: PushChannel2, fill: (Intent) -> Unit): Intent {
        val intent = createNewsIntent(context, referrer, null, null, null, null, null, null)
        fill(intent)
        return intent
    }
}
