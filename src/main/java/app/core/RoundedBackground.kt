package app.core

import android.view.View
import info.garlalix.utils.R

/** Gives the view (the search field) a light gray background with fully rounded ends. */
fun View.applyRoundedBackground() {
    background = AppUtils3.createUniformRoundRect(context, R.color.gray_EFEFEF, CoroutineLauncher.dimenPx(R.dimen.dp_20))
}
