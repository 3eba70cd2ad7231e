package app.core

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.me.login.LoginActivity

/**
 * Runs once a login button is laid out: pads it so its start icon and label sit together in the
 * middle of the button. Kind 0 is the Google button, any other kind the Facebook one.
 */
class DrawableBoundsRunnable(val activity: LoginActivity, val drawable: Drawable?, val kind: Int) : Runnable {
    override fun run() {
        val button = activity.findViewById<TextView>(if (kind == 0) R.id.tvGoogle else R.id.tvFacebook) ?: return
        val iconWidth = drawable?.bounds?.width() ?: 0
        val textWidth = button.paint.measureText(button.text?.toString() ?: "")
        val contentWidth = iconWidth + button.compoundDrawablePadding + textWidth
        val side = ((button.width - contentWidth) / 2f).toInt().coerceAtLeast(0)
        button.setPadding(side, button.paddingTop, side, button.paddingBottom)
    }
}
