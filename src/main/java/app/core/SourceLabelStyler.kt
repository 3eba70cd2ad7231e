/*
 * Gives a news item's source label a fixed width, one line and an end ellipsis for longer text;
 * reassigning layoutParams applies the new width.
 */
package app.core

import android.text.TextUtils
import android.view.ViewGroup

object SourceLabelStyler {
    @JvmStatic
    fun applyWidth(holder: NewsItemHolder, labelWidth: Int) {
        val params =
            (holder.tvNewsSource.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = labelWidth
            }
        holder.tvNewsSource.maxLines = 1
        holder.tvNewsSource.ellipsize = TextUtils.TruncateAt.END
        holder.tvNewsSource.layoutParams = params
    }
}
