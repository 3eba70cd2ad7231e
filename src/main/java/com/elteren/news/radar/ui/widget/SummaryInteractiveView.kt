package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R

/**
 * The interaction bar under a summary: a field that opens the comment editor, the comment count
 * (opens the comments), the like count (likes or unlikes) and the share button. The screen binds
 * the counts and sets what each part does.
 */
class SummaryInteractiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The field that opens the comment editor. */
    val tvCommentEdit: AppCompatTextView = AppCompatTextView(context)

    /** The comment count. */
    val tvComment: AppCompatTextView = AppCompatTextView(context)

    /** The like count. */
    val tvLike: AppCompatTextView = AppCompatTextView(context)

    val ivShare: AppCompatImageView = AppCompatImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        tvCommentEdit.setText(R.string.comments)
        tvComment.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0)
        tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0)
        ivShare.setImageResource(R.drawable.ic_menu_share)
        ivShare.contentDescription = context.getString(R.string.share)
        tvComment.id = R.id.tvComment
        tvLike.id = R.id.tvLike
        ivShare.id = R.id.ivShare
        addView(tvCommentEdit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tvComment, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tvLike, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(ivShare, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnCommentEditClickListener(listener: View.OnClickListener?) {
        tvCommentEdit.setOnClickListener(listener)
    }

    fun setOnCommentClickListener(listener: View.OnClickListener?) {
        tvComment.setOnClickListener(listener)
    }

    fun setOnLikeClickListener(listener: View.OnClickListener?) {
        tvLike.setOnClickListener(listener)
    }

    fun setOnShareClickListener(listener: View.OnClickListener?) {
        ivShare.setOnClickListener(listener)
    }
}
