package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The summary text of a news: a text view that never scrolls its content, so a long summary is
 * cut at its lines rather than moved by a tap, a selection or a layout pass.
 */
class NoScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    override fun scrollTo(x: Int, y: Int) {}
}
