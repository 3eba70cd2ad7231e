/*
 * Runs one deferred job on target, chosen by taskType, and casts target to the type that branch
 * needs, so a mismatched pair throws ClassCastException. The jobs open a toolbar's overflow menu,
 * select page 0, attach click listeners across an activity's views, and force a ViewPager to
 * refresh. The rest pass crash-cache files to a helper, or clear entries under a lock.
 */
package app.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import cn.thinkingdata.analytics.v
import java.io.File

class TaskRunnable2(val target: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }

            1 -> {
                val onPageChangeListener = target as PageSelector
                onPageChangeListener.select(0)
            }

            2 -> {
                val watcher = target as LayoutWatcher
                val activityRef = watcher.activityRef
                // 崩溃保护已屏蔽该对象时跳过
                if (!CrashShields.isObjectCrashing(this)) {
                    try {
                        val view = SortUtil.rootViewOf(
                            (if (CrashShields.isObjectCrashing(LayoutWatcher::class.java)) null else activityRef)!!
                                .get() as Activity?,
                        )
                        val activity =
                            (if (CrashShields.isObjectCrashing(LayoutWatcher::class.java)) null else activityRef)!!
                                .get() as Activity?
                        if (view != null && activity != null) {
                            // Only children that are not sensitive inputs and whose text is 1 to
                            // 300 characters long get a listener, tagged with the activity's
                            // localClassName.
                            for (child in ViewTreeUtils.getChildren(view)) {
                                if (TextInputHelper.isSensitive(child)) continue
                                val text = ViewTreeUtils.getText(child)
                                if (text.isNotEmpty() && text.length <= 300) {
                                    ClickListeners.attach(child, view, activity.localClassName)
                                }
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                    } catch (ex: Throwable) {
                        CrashShields.handleThrowable(this, ex)
                    }
                }
            }

            3 -> {
                val vp = target as ViewPager
                // Both methods are reached by reflection with access checks off. First the scroll
                // state is set back to 0 (idle), then populate() runs.
                ViewPager::class.java.getDeclaredMethod("setScrollState", Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(vp, 0)
                ViewPager::class.java.getDeclaredMethod("populate").apply { isAccessible = true }.invoke(vp)
            }

            4 -> {
                val ar = target as ContextHolder
                // Each file in the cache directory's tacrash folder goes to one shared
                // CommonHelper(19). A missing folder, or a null result from listFiles, does
                // nothing.
                val path =
                    (ar.context as Context).cacheDir.absolutePath +
                        File.separator + "tacrash"
                val jw = CommonHelper(19)
                val file = File(path)
                if (file.exists()) {
                    file.listFiles()?.forEach { jw.onFile(it) }
                }
            }

            else -> {
                val thinkingDataAPI = target as v
                // Removes every key through the iterator of a's keys while holding a's monitor. No
                // other block synchronised on a can run between the removals.
                synchronized(thinkingDataAPI.a) {
                    val iterator = thinkingDataAPI.a.keys()
                    while (iterator.hasNext()) {
                        iterator.next()
                        iterator.remove()
                    }
                }
            }
        }
    }
}
