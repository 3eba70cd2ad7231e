package app.core

import androidx.activity.OnBackPressedCallback
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity

/**
 * The main screen's back press (the only [kind] used is 18): a page that can go back (a list
 * scrolled down) returns to its start, another tab switches to home, and on home the app moves to
 * the background.
 */
class ActivityAction(private val activity: MainActivity, private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val navigation = activity.navHelper.navigation
        val page = activity.navHelper.adapter.findPage(navigation.selectedItemId)
        when {
            page is BackHandler && page.canGoBack() -> page.onPageReset()
            navigation.selectedItemId != R.id.page_home -> activity.selectTab(R.id.page_home)
            else -> activity.moveTaskToBack(true)
        }
    }
}
