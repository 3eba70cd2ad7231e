package app.core

import android.widget.ImageView
import info.garlalix.news.model.News

/** The list and view helpers that the dialogs call under this name. */
object ViewExtensions {
    fun <T> toReadOnlyList(list: List<T>): List<T> = CommonUtils.toReadOnlyList(list)

    fun bindVideoIcon(view: ImageView, news: News?) = AppUtils.bindVideoIcon(view, news)
}
