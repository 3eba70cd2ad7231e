package com.elteren.news.radar.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R

/**
 * The search field of the search and location pages: a search icon at the start (a tap on it is
 * reported to the click-search listener) and, while there is text, a clear icon at the end that
 * empties the field.
 */
class SearchCleanableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_close)

    private var clickSearchListener: View.OnClickListener? = null

    /** The icon at the start of the field. */
    @set:JvmName("updateSearchDrawable")
    var searchDrawable: Drawable? = null
        set(value) {
            field = value
            refreshDrawables()
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                refreshDrawables()
            }
        })
    }

    fun setSearchDrawable(drawable: Drawable) {
        searchDrawable = drawable
    }

    fun setClickSearchListener(listener: View.OnClickListener?) {
        clickSearchListener = listener
    }

    private fun refreshDrawables() {
        val end = if (text.isNullOrEmpty()) null else clearDrawable
        setCompoundDrawablesRelativeWithIntrinsicBounds(searchDrawable, null, end, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val start = compoundDrawablesRelative[0]
            val end = compoundDrawablesRelative[2]
            val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            val x = event.x
            // The icons sit inside the padding at either edge of the field.
            val inEnd = end != null && if (rtl) x <= paddingEnd + end.intrinsicWidth else x >= width - paddingEnd - end.intrinsicWidth
            val inStart = start != null && if (rtl) x >= width - paddingStart - start.intrinsicWidth else x <= paddingStart + start.intrinsicWidth
            if (inEnd) {
                setText("")
                return true
            }
            if (inStart) {
                clickSearchListener?.onClick(this)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
