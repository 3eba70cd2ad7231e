/*
 * Inflates item_comment_template directly into this ConstraintLayout, so the layout's views become
 * its own children, then collects the seven required children into binding. Any missing child
 * throws a NullPointerException naming the resource, so a layout that drops one fails at
 * construction. The constructor takes an AttributeSet, which lets the view be declared in XML.
 */
package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import app.core.ItemCommentTemplateBinding
import app.core.ViewLookup

class CommentTemplateView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(
    context,
    attrs
) {

    /**
     * Always set by the end of init, holding this view as root plus the seven children.
     */
    var binding: ItemCommentTemplateBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as parent attaches the views here, so the lookups below search this
        // view itself rather than a separate root as in the access views.
        inflater.inflate(R.layout.item_comment_template, this)
        // 缺少必需的子视图时抛出
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val ivMore = ViewLookup.findChildViewById(R.id.ivMore, this) as AppCompatImageView?
            ?: missingView(R.id.ivMore)
        val ivUserHead = ViewLookup.findChildViewById(R.id.ivUserHead, this) as AppCompatImageView?
            ?: missingView(R.id.ivUserHead)
        val tvCommentTime = ViewLookup.findChildViewById(R.id.tvCommentTime, this) as AppCompatTextView?
            ?: missingView(R.id.tvCommentTime)
        val tvContent = ViewLookup.findChildViewById(R.id.tvContent, this) as AppCompatTextView?
            ?: missingView(R.id.tvContent)
        val tvLike = ViewLookup.findChildViewById(R.id.tvLike, this) as AppCompatTextView?
            ?: missingView(R.id.tvLike)
        val tvReply = ViewLookup.findChildViewById(R.id.tvReply, this) as AppCompatTextView?
            ?: missingView(R.id.tvReply)
        val tvUserName = ViewLookup.findChildViewById(R.id.tvUserName, this) as AppCompatTextView?
            ?: missingView(R.id.tvUserName)
        binding = ItemCommentTemplateBinding(
            this, ivMore, ivUserHead, tvCommentTime, tvContent, tvLike, tvReply, tvUserName
        )
    }
}
