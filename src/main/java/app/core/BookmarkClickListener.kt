/*
 * Click listener that toggles the bookmark of the holder's news item. mode picks which action
 * bar's bookmark icon is updated.
 */
package app.core

import android.view.View
import android.widget.ImageView

class BookmarkClickListener(val holder: BindingContext, val binding: DialogNewsMoreBinding, val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 uses the full action bar. Every other value uses the compact one.
        when (mode) {
            0 -> {
                // holder.item() must be a ContentSource, or the cast throws.
                val news = (holder.item() as ContentSource).news
                val imageView = binding.actionBar.ivBookmark as ImageView
                BrowserLauncher.toggleBookmark(news, imageView, (holder.item() as ContentSource).source)
            }
            else -> {
                val news = (holder.item() as ContentSource).news
                val imageView = binding.compactActionBar.ivBookmark as ImageView
                BrowserLauncher.toggleBookmark(news, imageView, (holder.item() as ContentSource).source)
            }
        }
    }
}
