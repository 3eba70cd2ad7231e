package app.core

import android.app.Activity
import android.view.View

/** The back button of a page's title bar: closes [activity]. [kind] names the page. */
class BackClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
