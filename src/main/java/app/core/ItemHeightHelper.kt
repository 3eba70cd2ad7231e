package app.core

import android.view.View

/**
 * Sizes the picture of a pushed news row: its height follows its width at the ratio the picture
 * is loaded with (width / 1.9565217), measured once and reused for later rows.
 */
object ItemHeightHelper {
    /** The picture height for a picture [width] pixels wide. */
    @JvmStatic
    fun heightFor(width: Int): Int = (width / 1.9565217f).toInt()

    /** Gives the row's picture [height] pixels. */
    @JvmStatic
    fun applyHeight(binding: NewsItemBinding, height: Int) {
        val image = binding.ivNewsImg
        val params = image.layoutParams ?: return
        if (params.height != height) {
            params.height = height
            image.layoutParams = params
        }
    }
}

/** Keeps a measured picture height in [itemHeight] (kind 15) so later rows reuse it. */
class HeightCallback(private val itemHeight: kotlin.jvm.internal.Ref.IntRef, private val kind: Int) : (Int) -> Unit {
    override fun invoke(height: Int) {
        itemHeight.element = height
    }
}

/** Run once the row is laid out (kind 17): measures the picture height, applies it and hands it to [callback]. */
class PostedTask(private val kind: Int, private val binding: NewsItemBinding, private val callback: (Int) -> Unit) : Runnable {
    override fun run() {
        val width = binding.ivNewsImg.width
        // Before the picture has a width there is nothing to measure.
        if (width <= 0) return
        val height = ItemHeightHelper.heightFor(width)
        ItemHeightHelper.applyHeight(binding, height)
        callback(height)
    }
}

/** Clicks on the parts of a pushed news row that act as another part: the source icon (kind 0) as the source name, the time (kind 1) as the picture. */
class BindingClickListener(private val binding: NewsItemBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            binding.tvSourceName.performClick()
        } else {
            binding.ivNewsImg.performClick()
        }
    }
}

/** The debug long click on a pushed news row's picture (kind 0): opens the news' big picture. */
class NewsLongClickListener(
    private val kind: Int,
    private val binding: NewsItemBinding,
    private val news: info.garlalix.news.model.News
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        BrowserLauncher.showBigImage(binding.root.context, news.bigImage)
        // Not consumed, as the other rows' long clicks.
        return false
    }
}
