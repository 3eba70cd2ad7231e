/*
 * Touch listener that picks one of four behaviors by kind. Kind 0 and any unknown kind delegate to
 * static handlers of the web view container and the MRAID widget. Kind 1 restarts the chat bubble
 * timing in DetailActivity, and kind 2 updates the target's fields on each release. Kinds 1 and 2
 * never consume the touch.
 */
package app.core

import android.animation.Animator
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.ui.view.MRAIDAdWidget

class ViewTouchListener(val target: Any, val kind : Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = when (kind) {
        0 -> AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
        1 -> {
            (target as DetailActivity).apply {
                // On release, unless tvChat's tag holds a running Animator, the chat view shrinks
                // to zero scale and both callbacks are rescheduled. Start runs after 1000 ms and
                // stop after 2400 ms; removing them first keeps only one pending pair.
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    with(binding) {
                        val showRunning = ((tvChat as AppCompatTextView).tag as? Animator)?.isRunning
                        if (showRunning != true) {
                            tvChat.apply {
                                scaleX = 0f
                                scaleY = 0f
                                removeCallbacks(startListener)
                                removeCallbacks(stopListener)
                                postDelayed(startListener, 1000)
                                postDelayed(stopListener, 1000 + 100 + 1300)
                            }
                        }
                    }
                }
            }
            // Returns false, so the view still receives the touch.
            false
        }
        2 -> {
            (
                target as com.google.android.material.textfield.d
                ).apply {
                    if (event != null && event.action == 1) {
                        // Measures time since the previous release. A gap over 300 ms, or a
                        // negative one, clears m before u() runs; afterwards m is set true and o
                        // records this release.
                        val currentTimeMillis = System.currentTimeMillis() - o
                        if (currentTimeMillis < 0L || currentTimeMillis > 300) {
                            m = false
                        }
                        u()
                        m = true
                        o = System.currentTimeMillis()
                    }
                }
            false
        }
        else -> MRAIDAdWidget.a(target as MRAIDAdWidget, view, event)
    }
}
