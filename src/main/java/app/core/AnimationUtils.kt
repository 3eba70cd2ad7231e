package app.core

import android.view.View

/** Small view animations of the news rows. */
object AnimationUtils {
    /** The like button pops: it grows by a third and settles back, in 300 ms. */
    @JvmStatic
    fun playLikeAnimation(view: View) {
        view.animate().cancel()
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150L).start()
        }.start()
    }
}
