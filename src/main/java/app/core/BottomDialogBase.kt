/*
 * A base dialog that re-lays out its window each time it is shown. The window is pinned to the
 * bottom edge at full width and content height, with no decor padding, and taps outside do not
 * cancel it. Subclasses may override applyBottomLayout to change this.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.elteren.news.radar.R

abstract class BottomDialogBase : Dialog {

    constructor(context: Context) : this(context, R.style.NewDialogStyle)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, themeResId: Int, marker: Int) : super(context, themeResId)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        super.show()
        // Runs after super.show() on every show, so an override that skips super loses the bottom
        // placement.
        applyBottomLayout()
    }

    open fun applyBottomLayout() {
        val bottomWindow: Window? = window
        bottomWindow?.setGravity(Gravity.BOTTOM)
        val attrs = window?.attributes
        attrs?.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attrs
        window?.decorView?.setPadding(0, 0, 0, 0)
        setCanceledOnTouchOutside(false)
    }
}
