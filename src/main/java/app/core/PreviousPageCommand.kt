package app.core

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.viewpager2.widget.ViewPager2

/** The accessibility action that turns [pager] back one page, while the user may page it. */
class PreviousPageCommand(private val pager: ViewPager2) : AccessibilityViewCommand {
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(pager.currentItem - 1, true)
        }
        return true
    }
}
