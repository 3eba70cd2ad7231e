package app.core

import android.widget.Toast
import com.elteren.news.radar.R

/**
 * Told whether the store opened after a five-star rating; [kind] 2 is the rate dialog's store
 * jump. When no store app or page could be opened, the user gets the thank-you toast that lower
 * ratings get.
 */
class RateResultCallback(private val dialog: RateDialog, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(opened: Boolean) {
        when (kind) {
            2 -> if (!opened) {
                Toast.makeText(dialog.context, R.string.thanks_for_rate, Toast.LENGTH_SHORT).show()
            }
            else -> throw IllegalStateException("Unknown rate result kind: $kind")
        }
    }
}
