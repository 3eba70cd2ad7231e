package app.core

import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.core.view.isVisible
import coil.load

/**
 * The bind block of a list row drawn with a ripple [background]: a tap reports the row to
 * [listener]. A mention row ([CommentViewHolder] showing a [NotiCommentItem]) also gets its
 * texts, the replier's avatar (with [placeholder] until it loads) and the news image, both
 * with [round] corners.
 */
class StyledBindAction private constructor(
    private val holder: DelegateViewHolder,
    private val background: RippleDrawable,
    private val placeholder: Drawable?,
    private val round: RoundCorner,
    private val listener: Any,
) : (List<Any?>) -> Unit {

    /** An interest row: [imageBackground] is drawn behind its image until the image loads. */
    constructor(holder: DelegateViewHolder, background: RippleDrawable, round: RoundCorner, imageBackground: ShapeDrawable, listener: InterestListener) :
        this(holder, background, imageBackground as Drawable, round, listener)

    /** A mention row, whose avatar shows [avatar] until the replier's photo loads. */
    constructor(holder: DelegateViewHolder, background: RippleDrawable, avatar: Drawable?, round: RoundCorner, listener: ContentListener) :
        this(holder, background, avatar, round, listener as Any)

    override fun invoke(payloads: List<Any?>) {
        holder.root.background = background
        val binding = holder.binding
        val item = holder.item
        if (binding is CommentViewHolder && item is NotiCommentItem) {
            val comment = item.data
            binding.tvName.text = comment.replyDisplayName.orEmpty()
            binding.tvReplyComments.text = comment.replyComments.orEmpty()
            binding.tvReplyTime.text = comment.createTime
            binding.tvComments.text = comment.comments.orEmpty()
            binding.tvNewsTitle.text = comment.newsTitle.orEmpty()
            binding.ivHead.load(comment.replyPhotoUrl) {
                placeholder(placeholder)
                error(placeholder)
                transformations(round.transformation)
            }
            binding.ivNewsImg.isVisible = !comment.bigImageSrc.isNullOrEmpty()
            binding.ivNewsImg.load(comment.bigImageSrc) {
                transformations(round.transformation)
            }
            // A mention already read is drawn dimmed.
            binding.root.alpha = if (item.isRead) 0.6f else 1f
        }
        holder.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            when (val target = listener) {
                is ContentListener -> target.onItemClick(holder.item as DiffItem, position)
                is InterestListener -> target.onItemClick(holder.item as ListItem, position)
            }
        }
    }
}
