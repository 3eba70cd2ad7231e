package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Intent
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.GuideOpenActivity
import kotlinx.coroutines.delay

/**
 * Waits 300 ms, then opens [GuideOpenActivity] with type "fsi".
 */
internal suspend fun CheckBackActivity.runOpenGuideAfterDelay() {
    // The delay suspends, so cancelling the coroutine within 300 ms means the activity never
    // opens.
    delay(300L)
    val intent = Intent(this, GuideOpenActivity::class.java)
    intent.putExtra("type", "fsi")
    startActivity(intent)
}

/** The block that CoroutineLauncher.launch runs; [completion] is the compiled call's continuation slot, unused. */
internal fun OpenGuideAfterDelay(activity: CheckBackActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { activity.runOpenGuideAfterDelay() }
