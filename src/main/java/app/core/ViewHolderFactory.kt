/*
 * Maps an integer view type, fixed when the object is built, to a newly inflated list-item holder
 * or binding, which it returns as Any. Calling the object as a function with a LayoutInflater and
 * a parent ViewGroup runs one when over viewType. Each branch inflates one layout without
 * attaching it, looks up the child views it needs, and passes them with the cast root into a
 * holder constructor. Types 0 to 28 each have their own branch, and every other value falls
 * through to SecondaryBinding. A missing child ends the call with a NullPointerException naming
 * the resource, and a root or child of an unexpected class ends it with a ClassCastException, so
 * the layouts and this code must change together. No state is kept between calls, so one instance
 * can build any number of holders of its type.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.ChipGroup
import com.elteren.news.radar.R

/**
 * Inflates the item layout for the given view type and binds its child views.
 */
class ViewHolderFactory(@JvmField val viewType: Int) : Function2<LayoutInflater, ViewGroup, Any> {
  /**
   * Builds a new object on every call and caches nothing. The caller must know which concrete
   * class its viewType yields and cast the Any result. For example,
   * ViewHolderFactory(3).invoke(inflater, parent) gives an InterestDataHolder that wraps the
   * inflated item_interests_data root. Each direct inflate passes false as attachToRoot, which
   * keeps the new view out of parent while parent still supplies its layout parameters, so adding
   * the view to the hierarchy stays with the caller.
   */
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup): Any {
    // The branch depends only on the constructor value; the inflater and parent never affect which
    // branch runs. The branch numbers run without gaps from 0 to 28. A new type needs its own
    // branch above the else, or that value quietly gets a SecondaryBinding.
    when (viewType) {
      // Layouts like this one are treated as a bare text view: the root itself is handed to the
      // holder and no children are looked up. The cast throws ClassCastException if the layout's
      // root is changed to any class that is not an AppCompatTextView.
      0 -> {
        val view = inflater.inflate(R.layout.item_interests_desc, parent, false)
            ?: throw NullPointerException("rootView")
        // The integer passed with the view differs by branch: 0 here, 2 for type 1 and 1 for type
        // 2. Within these branches, that argument is the only thing that tells the holders apart.
        return InterestTextHolder(view as AppCompatTextView, 0)
      }
      // Same root-only pattern as type 0, but with a different layout.
      1 -> {
        val view =
            inflater.inflate(R.layout.item_interests_select_title, parent, false)
                ?: throw NullPointerException("rootView")
        // Passes 2 while type 2 below passes 1, so reordering or merging these branches has to
        // keep each layout paired with its own integer.
        return InterestTextHolder(view as AppCompatTextView, 2)
      }
      2 -> {
        val view =
            inflater.inflate(R.layout.item_interests_recommend_title, parent,
                false)
                ?: throw NullPointerException("rootView")
        return InterestTextHolder(view as AppCompatTextView, 1)
      }
      // Same root-only pattern, but with a separate holder class that takes no extra integer.
      3 -> {
        val view = inflater.inflate(R.layout.item_interests_data, parent, false)
            ?: throw NullPointerException("rootView")
        return InterestDataHolder(view as AppCompatTextView)
      }
      4 -> {
        // From here on, most branches look children up by id in the inflated tree. Each result is
        // cast to a nullable type so that a missing view reaches the elvis and throws a
        // NullPointerException carrying the full name from getResourceName, in the
        // package:id/item_location_label_tv form. A view found with the wrong class throws
        // ClassCastException at the cast instead.
        val view = inflater.inflate(R.layout.item_location_label, parent, false)
        val tvLabel = ViewLookup.findChildViewById(R.id.item_location_label_tv, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.item_location_label_tv))
          // Left as a plain View with no cast, so any widget class carrying this id is accepted.
          val viewDivider =  ViewLookup.findChildViewById(R.id.viewDivider, view)
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.viewDivider))
        // The root is cast only after the child lookups, so a missing child is reported before a
        // wrong root class would be.
        return LocationLabelHolder(view as LinearLayoutCompat, tvLabel, viewDivider)
      }
      5 -> {
        // No children are resolved here; the shimmer root is the whole item.
        val view = inflater.inflate(R.layout.item_loading, parent, false)
            ?: throw NullPointerException("rootView")
        // The same inflated view is passed twice, once cast to ShimmerFrameLayout and once as a
        // plain View, so both constructor parameters refer to one object.
        return LoadingHolder(view as ShimmerFrameLayout, view)
      }
      6 -> {
        val view = inflater.inflate(R.layout.item_loading_footer, parent, false)
            ?: throw NullPointerException("rootView")
        // Builds this holder class with the integer 1; type 17 below builds the same class from a
        // different layout with 2.
        return LoadingFooterHolder(view as FrameLayout, 1)
      }
      7 -> {
        // Nine children are resolved in a fixed order. The first missing one throws and the later
        // lookups never run, so the error message always names the earliest absent id in this
        // sequence.
        val view = inflater.inflate(R.layout.item_me_bookmark_news, parent, false)
        val groupSource = ViewLookup.findChildViewById(R.id.groupSource, view) as Group?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.groupSource))
          val ivPlay = ViewLookup.findChildViewById(R.id.ivPlay, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivPlay))
          // Cast to plain ImageView, unlike ivPlay and ivVideoFlag, so a basic ImageView in the
          // layout passes here but would fail those two casts.
          val ivSelect = ViewLookup.findChildViewById(R.id.iv_select, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.iv_select))
          val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivVideoFlag))
          val todayNewsItemIcon = ViewLookup.findChildViewById(R.id.today_news_item_icon, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.today_news_item_icon))
          val todayNewsItems = ViewLookup.findChildViewById(R.id.today_news_items_title, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.today_news_items_title))
          val todayNewsSourceIv = ViewLookup.findChildViewById(R.id.today_news_source_iv, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.today_news_source_iv))
          val todayNewsSourceTv = ViewLookup.findChildViewById(R.id.today_news_source_tv, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.today_news_source_tv))
          val todayNewsTimeTv = ViewLookup.findChildViewById(R.id.today_news_time_tv, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.today_news_time_tv))
        // Argument order must match the holder constructor exactly. Several values here share a
        // declared type, so swapping two of them can still compile while binding the wrong
        // widgets.
        return BookmarkNewsHolder(view as ConstraintLayout, groupSource, ivPlay, ivSelect,
            ivVideoFlag, todayNewsItemIcon, todayNewsItems, todayNewsSourceIv, todayNewsSourceTv,
            todayNewsTimeTv)
      }
      // Inflation for this type happens entirely inside the binding class, and this method adds no
      // checks of its own.
      8 -> {
        // Types 11, 12 and 13 return the same call, so nothing in this method tells these four
        // types apart.
        return ItemBinding.inflate(inflater, parent)
      }
      9 -> {
        // Type 27 takes this same path.
        return SimpleItemBinding.inflate(inflater, parent)
      }
      10 -> {
        // The fullest news row: the constructor receives the root plus twelve children, covering
        // the image group, four image views, five text views and a background view.
        val view = inflater.inflate(R.layout.item_news, parent, false)
        // A constraint Group is looked up like any other child, so it must carry this id in the
        // layout even though it draws nothing itself.
        val groupImg = ViewLookup.findChildViewById(R.id.groupImg, view) as Group?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.groupImg))
          val ivMore = ViewLookup.findChildViewById(R.id.ivMore, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivMore))
          val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsSource))
          val ivShare = ViewLookup.findChildViewById(R.id.ivShare, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivShare))
          val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivVideoFlag))
          ViewLookup.findChildViewById(R.id.layoutSource, view) as LinearLayoutCompat?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.layoutSource))
          val tvComment = ViewLookup.findChildViewById(R.id.tvComment, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvComment))
          val tvLike = ViewLookup.findChildViewById(R.id.tvLike, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvLike))
          val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsSource))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvPublishTime = ViewLookup.findChildViewById(R.id.tvPublishTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvPublishTime))
          ViewLookup.findChildViewById(R.id.tvSummary, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvSummary))
          // viewBg stays an untyped View, so its lookup fails only when the id is absent, never
          // because of its class.
          val viewBg = ViewLookup.findChildViewById(R.id.viewBg, view)
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.viewBg))
        // The root must be a ConstraintLayout; this cast runs only after every child lookup above
        // has succeeded.
        return NewsHolder(view as ConstraintLayout, groupImg, ivMore, ivNewsImg, ivNewsSource,
            ivShare, ivVideoFlag, tvComment, tvLike, tvNewsSource, tvNewsTitle,
            tvPublishTime, viewBg)
      }
      // Same as type 8.
      11 -> {
        return ItemBinding.inflate(inflater, parent)
      }
      // Same as type 8.
      12 -> {
        return ItemBinding.inflate(inflater, parent)
      }
      // Same as type 8.
      13 -> {
        return ItemBinding.inflate(inflater, parent)
      }
      14 -> {
        // Similar to type 10 but with a different layout and no image group or background view;
        // the holder receives the root plus ten children.
        val view = inflater.inflate(R.layout.item_news_second, parent, false)
        val ivMore = ViewLookup.findChildViewById(R.id.ivMore, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivMore))
          val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsSource))
          val ivShare = ViewLookup.findChildViewById(R.id.ivShare, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivShare))
          val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivVideoFlag))
          ViewLookup.findChildViewById(R.id.layoutMain, view) as RelativeLayout?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.layoutMain))
          ViewLookup.findChildViewById(R.id.layoutSource, view) as LinearLayoutCompat?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.layoutSource))
          val tvComment = ViewLookup.findChildViewById(R.id.tvComment, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvComment))
          val tvLike = ViewLookup.findChildViewById(R.id.tvLike, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvLike))
          val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsSource))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvPublishTime = ViewLookup.findChildViewById(R.id.tvPublishTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvPublishTime))
        // Passes the same ten children in the same order that type 23 uses, so the two holders
        // take matching argument lists.
        return SecondNewsHolder(view as ConstraintLayout, ivMore, ivNewsImg, ivNewsSource, ivShare,
            ivVideoFlag, tvComment, tvLike, tvNewsSource, tvNewsTitle,
            tvPublishTime)
      }
      15 -> {
        // Builds a mention row from an avatar, a news image and several text views.
        val view = inflater.inflate(R.layout.item_noti_mention, parent, false)
        val ivHead = ViewLookup.findChildViewById(R.id.ivHead, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivHead))
          val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          // The root cast sits between the lookups here. A root of the wrong class therefore
          // throws before the remaining children are checked, unlike the branches that cast on
          // return.
          val layout = view as ConstraintLayout
          // newsArea is untyped and accepts any View class.
          val newsArea = ViewLookup.findChildViewById(R.id.newsArea, view)
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.newsArea))
          val tvComments = ViewLookup.findChildViewById(R.id.tvComments, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvComments))
          val tvName = ViewLookup.findChildViewById(R.id.tvName, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvName))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvReplyComments = ViewLookup.findChildViewById(R.id.tvReplyComments, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvReplyComments))
          val tvReplyTime = ViewLookup.findChildViewById(R.id.tvReplyTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvReplyTime))
          // vLine is likewise untyped.
          val vLine = ViewLookup.findChildViewById(R.id.vLine, view)
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.vLine))
        // The one ConstraintLayout root is passed in two positions, first and fourth, so both
        // parameters refer to the same object.
        return CommentViewHolder(layout, ivHead, ivNewsImg, layout, newsArea, tvComments,
            tvName, tvNewsTitle, tvReplyComments, tvReplyTime, vLine)
      }
      16 -> {
        // Follows the type 15 pattern with fewer children: no name, reply-comment, news-area or
        // line view.
        val view = inflater.inflate(R.layout.item_noti_reaction, parent, false)
        val ivHead = ViewLookup.findChildViewById(R.id.ivHead, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivHead))
          val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          // As in type 15, the root is cast before the remaining lookups.
          val layout = view as ConstraintLayout
          // The local is called tvComments but resolves the id tvComment, the same id types 10, 14
          // and 23 use. Renaming the view in the layout has to follow that id, not the local name.
          val tvComments = ViewLookup.findChildViewById(R.id.tvComment, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvComment))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvReplyTime = ViewLookup.findChildViewById(R.id.tvReplyTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvReplyTime))
        // The root is again passed in both the first and fourth positions.
        return ReactionNotiHolder(layout, ivHead, ivNewsImg, layout, tvComments,
            tvNewsTitle, tvReplyTime)
      }
      17 -> {
        // No children are looked up. The layout is wrapped in the same holder class as type 6, but
        // with the integer 2.
        val view = inflater.inflate(R.layout.item_noti_empty_mention, parent, false)
            ?: throw NullPointerException("rootView")
        return LoadingFooterHolder(view as FrameLayout, 2)
      }
      18 -> {
        val view = inflater.inflate(R.layout.item_noti_empty_reaction, parent, false)
        // The only required child of this empty-state row; the holder gets it alongside the
        // FrameLayout root.
        val tvReadMore = ViewLookup.findChildViewById(R.id.tvReadMore, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvReadMore))
        return EmptyReactionHolder(view as FrameLayout, tvReadMore)
      }
      19 -> {
        // Root-only empty state, with a FrameLayout root and no extra argument.
        val view = inflater.inflate(R.layout.item_notify_empty, parent, false)
            ?: throw NullPointerException("rootView")
        return NotifyEmptyHolder(view as FrameLayout)
      }
      20 -> {
        // Notification news row. The root is a LinearLayoutCompat, while the content block inside
        // it is a ConstraintLayout looked up by id, so both casts must match the layout.
        val view = inflater.inflate(R.layout.item_notify_news, parent, false)
        val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivVideoFlag))
          val layoutContent = ViewLookup.findChildViewById(R.id.layoutContent, view) as ConstraintLayout?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.layoutContent))
          val tvLike = ViewLookup.findChildViewById(R.id.tvLike, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvLike))
          val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsSource))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvTime = ViewLookup.findChildViewById(R.id.tvTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvTime))
        return NotifyNewsHolder(view as LinearLayoutCompat, ivNewsImg, ivVideoFlag, layoutContent,
            tvLike, tvNewsSource, tvNewsTitle, tvTime)
      }
      21 -> {
        // The text and image children are cast to the plain TextView and ImageView classes, so any
        // subclass in the layout satisfies the casts.
        val view = inflater.inflate(R.layout.item_region_and_language, parent, false)
        val countryTv = ViewLookup.findChildViewById(R.id.countryTv, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.countryTv))
          val languageTv = ViewLookup.findChildViewById(R.id.languageTv, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.languageTv))
          val regionIv = ViewLookup.findChildViewById(R.id.regionIv, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.regionIv))
          val selectIv = ViewLookup.findChildViewById(R.id.selectIv, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.selectIv))
        // The holder takes the ConstraintLayout root and four children, two text and two image.
        return RegionLanguageHolder(view as ConstraintLayout, countryTv, languageTv, regionIv,
            selectIv)
      }
      22 -> {
        val view = inflater.inflate(R.layout.item_location_region_lang, parent, false)
        ViewLookup.findChildViewById(R.id.ivArrowDown, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivArrowDown))
          // ivRegionImg, tvLang and tvRegionName are the children handed to the holder.
          val ivRegionImg = ViewLookup.findChildViewById(R.id.ivRegionImg, view) as ImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivRegionImg))
          val tvLang = ViewLookup.findChildViewById(R.id.tvLang, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvLang))
          val tvRegionName = ViewLookup.findChildViewById(R.id.tvRegionName, view) as TextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvRegionName))
        // The holder takes the root plus three children, in the order image, language text, region
        // name.
        return LocationRegionHolder(view as ConstraintLayout, ivRegionImg, tvLang,
            tvRegionName)
      }
      23 -> {
        // Resolves the same ids as type 14 except layoutMain, and passes the same ten children in
        // the same order to a different holder class.
        val view = inflater.inflate(R.layout.item_summary_news, parent, false)
        val ivMore = ViewLookup.findChildViewById(R.id.ivMore, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivMore))
          val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsSource))
          val ivShare = ViewLookup.findChildViewById(R.id.ivShare, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivShare))
          val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivVideoFlag))
          ViewLookup.findChildViewById(R.id.layoutSource, view) as LinearLayoutCompat?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.layoutSource))
          val tvComment = ViewLookup.findChildViewById(R.id.tvComment, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvComment))
          val tvLike = ViewLookup.findChildViewById(R.id.tvLike, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvLike))
          val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsSource))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvPublishTime = ViewLookup.findChildViewById(R.id.tvPublishTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvPublishTime))
        // The root cast runs last, after all eleven lookups have passed.
        return SummaryNewsHolder(view as ConstraintLayout, ivMore, ivNewsImg, ivNewsSource,
            ivShare, ivVideoFlag, tvComment, tvLike, tvNewsSource, tvNewsTitle,
            tvPublishTime)
      }
      24 -> {
        // Unlike types 8 and 9, this branch does the inflation itself and then hands the view to
        // the binding's bind method, so the layout resource is chosen here.
        return EmptyBinding.bind(inflater.inflate(R.layout.layout_search_result_empty, parent, false))
      }
      25 -> {
        // Differs from type 10 by adding groupBottom, tvCtaText and tvPlacement, and by leaving
        // out ivMore, ivNewsSource, tvLike and tvComment.
        val view = inflater.inflate(R.layout.item_news_taboola, parent, false)
        val groupBottom = ViewLookup.findChildViewById(R.id.groupBottom, view) as Group?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.groupBottom))
          val groupImg = ViewLookup.findChildViewById(R.id.groupImg, view) as Group?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.groupImg))
          val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivNewsImg))
          val ivShare = ViewLookup.findChildViewById(R.id.ivShare, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivShare))
          val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, view) as AppCompatImageView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.ivVideoFlag))
          ViewLookup.findChildViewById(R.id.layoutSource, view) as LinearLayoutCompat?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.layoutSource))
          val tvCtaText = ViewLookup.findChildViewById(R.id.tvCtaText, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvCtaText))
          val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsSource))
          val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvNewsTitle))
          val tvPlacement = ViewLookup.findChildViewById(R.id.tvPlacement, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvPlacement))
          val tvPublishTime = ViewLookup.findChildViewById(R.id.tvPublishTime, view) as AppCompatTextView?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.tvPublishTime))
          // Untyped like viewBg in type 10, so only its absence makes this lookup fail.
          val viewBg = ViewLookup.findChildViewById(R.id.viewBg, view)
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.viewBg))
        // Eleven children follow the ConstraintLayout root, and the two Group children come first.
        return TaboolaNewsHolder(view as ConstraintLayout, groupBottom, groupImg, ivNewsImg,
            ivShare, ivVideoFlag, tvCtaText, tvNewsSource, tvNewsTitle, tvPlacement,
            tvPublishTime, viewBg)
      }
      26 -> {
        val view = inflater.inflate(R.layout.item_summary_tag, parent, false)
        ViewLookup.findChildViewById(R.id.chipGroupFollow, view) as ChipGroup?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.chipGroupFollow))
        ViewLookup.findChildViewById(R.id.chipGroupTopic, view) as ChipGroup?
              ?: throw NullPointerException("Missing required view with ID: "
              + view.resources.getResourceName(R.id.chipGroupTopic))
        // Only the RelativeLayout root is passed to this holder.
        return SummaryTagHolder(view as RelativeLayout)
      }
      27 -> {
        // Same as type 9.
        return SimpleItemBinding.inflate(inflater, parent)
      }
      28 -> {
        // The inflated root is itself a RecyclerView and is cast directly, so wrapping it in
        // another layout would make this cast throw.
        val view = inflater.inflate(R.layout.item_home_channel, parent, false)
            ?: throw NullPointerException("rootView")
        return HomeChannelHolder(view as RecyclerView)
      }
      else -> {
        // Catches every viewType not listed above, including negative numbers and anything above
        // 28. For example, ViewHolderFactory(29) and ViewHolderFactory(-1) both return a
        // SecondaryBinding, so an unknown type never reaches an error path of its own.
        return SecondaryBinding.inflate(inflater, parent)
      }
    }
  }
}
