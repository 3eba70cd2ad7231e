package app.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinner over the page while the first interstitial is awaited (region page, Continue). It can't
 * be cancelled by the user: the ad flow dismisses it.
 */
open class LoadingDialog(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val container = FrameLayout(context)
        container.addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        setContentView(container)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
