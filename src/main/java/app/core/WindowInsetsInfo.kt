package app.core

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** The system bar sizes of an activity's window, read once when it is built. */
class WindowInsetsInfo(activity: Activity) {
    val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(activity)
    val hasNavigationBar: Boolean = ImmersionBar.hasNavigationBar(activity)
    val navigationBarHeight: Int = ImmersionBar.getNavigationBarHeight(activity)
}
