/*
 * Reacts to a bottom navigation selection by logging the click, updating the other items, running
 * the page-specific action and passing the new and current ids to the adapter. MainActivity is
 * notified unless the navigation's tag is set. The tag works as a one-shot flag because it is
 * cleared at the end of every call, so a non-null tag skips only one badge update.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.view.MenuItem
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.main.MainActivity

/**
 * 处理导航栏的选择事件
 * @param item 导航栏的项目
 */
fun BottomNavigationController.onNavigationItemSelected(item: MenuItem) {
    // Ids outside the four pages log the event with an empty type.
    val pageName = when (item.itemId) {
        R.id.page_home -> "home"
        R.id.page_local -> "local"
        R.id.page_notify -> "notify"
        R.id.page_me -> "me"
        else -> ""
    }
    Analytics.tracker().logEvent("navigation_click", "type" to pageName)

    // 更新导航栏其它项的选择状态
    for (i in 0 until navigation.menu.size()) {
        val menuItem = navigation.menu.getItem(i)
        if (item != menuItem)
            setBottomNavigationItemChecked(menuItem.itemId, menuItem)
    }

    // 根据选择的页面显示相应的界面
    when (item.itemId) {
        R.id.page_local -> showDrawer(R.id.page_local, -1)
        R.id.page_notify -> Unit
        R.id.page_me -> updateMeState(false)
        else -> Unit
    }

    // 把新选中项和当前选中项交给 adapter
    adapter.o(item.itemId, navigation.selectedItemId)

    // tag 为空时才通知主页面
    if (navigation.tag == null) {
        (activity as MainActivity?)?.updateBadge(item.itemId, false)
    }

    // 重置 tag
    navigation.tag = null
}

/** The bottom navigation's selection, as launchWhenActive runs it; [completion] is the compiled call's continuation slot, unused. */
fun TabSelectedTask(item: MenuItem, controller: BottomNavigationController, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { controller.onNavigationItemSelected(item) }
