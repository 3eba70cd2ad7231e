/*
 * Builds one of four dialogs, picked by which constructor runs: a comment guideline sheet with a
 * web view, a location question, a chip list of report reasons, and a text entry panel. Each
 * constructor fixes mode and stores its arguments in data and extra, and applyBottomLayout,
 * onCreate and show all branch on mode. The casts of data, extra and binding inside onCreate hold
 * only because each mode is paired with the constructor that set it. The binding exists only once
 * onCreate has run.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.comment.CommentActivity
import info.garlalix.news.datasource.network.model.NetworkComment
import info.garlalix.news.model.News

class CommentDialog : BottomDialogBase {

    /**
     * Typed as the base ViewBinding, so each onCreate branch casts it back to its concrete binding
     * class; reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewBinding

    // Chosen by the constructor: selects the layout and behaviour of this dialog.
    val mode: Int
    /**
     * Holds the callback in modes 0 and 1 and the "from" string in modes 2 and 3.
     */
    val extra: Any?
    val data: Any?

    constructor(
        context: CommentActivity, onCallback: OnCommentCallback
    ) : super(context, R.style.NewDialogStyle) {
        mode = MODE_DEFAULT
        // Stored so that onCreate in mode 0 can cast it back to CommentActivity when it builds the
        // background drawable.
        data = context
        extra = onCallback
    }

    constructor(context: Context, onButtonClick: CallbackDispatcher2) : super(
        context, R.style.NewDialogStyle
    ) {
        mode = 1
        data = context
        extra = onButtonClick
    }

    /**
     * Unlike modes 0 and 1, modes 2 and 3 pass no style to the base constructor.
     */
    constructor(
        context: Context, comment: NetworkComment, from: String
    ) : super(context) {
        mode = 2
        data = comment
        extra = from
    }

    constructor(context: Context, news: News, from: String) : super(context) {
        mode = 3
        data = news
        extra = from
    }

    /**
     * Modes 0 and 3 keep the base layout. Mode 1 adds to it, while mode 2 skips super entirely and
     * replaces it with a centred window.
     */
    override fun applyBottomLayout() {
        when (mode) {
            MODE_DEFAULT -> super.applyBottomLayout()
            1 -> {
                super.applyBottomLayout()
                // Anchors the window to the bottom, stretched to full width, with its decor
                // padding cleared so the content reaches both screen edges.
                window?.setGravity(Gravity.BOTTOM)
                val layoutParams = window?.attributes
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The width and height edits take effect only once the attributes are assigned
                // back to the window.
                window?.attributes = layoutParams
                window?.decorView?.setPadding(0, 0, 0, 0)
                // Taps outside do not dismiss this dialog, so it can only be closed through its
                // own views or the key listener.
                setCanceledOnTouchOutside(false)
            }
            2 -> {
                window?.setGravity(Gravity.CENTER)
                val layoutParams = window?.attributes
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window?.attributes = layoutParams
                // dimenPx returns a float, which is truncated to whole pixels for setPadding,
                // giving a 16dp inset on each side.
                val padding = CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_16).toInt()
                window?.decorView?.setPadding(padding, 0, padding, 0)
                setCanceledOnTouchOutside(true)
            }
            3 -> super.applyBottomLayout()
        }
    }

    /**
     * Every branch calls super.onCreate first, then inflates its binding and sets it as the
     * content before wiring listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            MODE_DEFAULT -> {
                super.onCreate(savedInstanceState)
                binding =
                    DialogCommentGuidelineBinding.inflate(layoutInflater)
                setContentView((binding as DialogCommentGuidelineBinding).root)
                (binding as DialogCommentGuidelineBinding).root.background =
                    AppUtils3.createRoundRectDrawable(
                        data as CommentActivity,
                        info.garlalix.utils.R.color.white,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_12),
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_12),
                        0.0f,
                        0.0f
                    )
                (binding as DialogCommentGuidelineBinding).ivClose.setOnClickListener(
                    CommentCloseListener(this, 0)
                )
                (binding as DialogCommentGuidelineBinding).tvEnable.setOnClickListener(
                    CommentCloseListener(this, 1)
                )
                (binding as DialogCommentGuidelineBinding).wvContent.loadUrl(
                    AppUtils2.getStringById(
                        R.string.url_comment_guideline
                    )
                )
                setOnShowListener(DialogShowListener(0))
                setOnKeyListener(DialogKeyListener(1))
            }
            1 -> {
                super.onCreate(savedInstanceState)
                binding = 
                    DialogLocationAskBinding.inflate(layoutInflater)
                setContentView((binding as DialogLocationAskBinding).root)
                val locationAskBinding = (binding as DialogLocationAskBinding)
                // The page-view event is sent each time onCreate runs in this mode.
                RequestExecutor.logPageView(Analytics.tracker(), "loc_ask_dialog_pv")
                locationAskBinding.tvNo.setOnClickListener(DialogChoiceListener(this, 0))
                locationAskBinding.tvYes.setOnClickListener(
                    DialogChoiceListener(this, 1)
                )
                setOnKeyListener(DialogKeyListener(3))
                setOnShowListener(
                    DialogShowListener(1)
                )
            }
            2 -> {
                super.onCreate(savedInstanceState)
                binding = DialogReportBadCommentBinding.inflate(layoutInflater)
                setContentView((binding as DialogReportBadCommentBinding).root)
                val reportBadCommentbinding = (binding as DialogReportBadCommentBinding)
                reportBadCommentbinding.root.background =
                    AppUtils3.createUniformRoundRect(
                        context,
                        info.garlalix.utils.R.color.white,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_12)
                    )
                // Mode 3's close button uses the same handler class with tag 29.
                reportBadCommentbinding.ivClose.setOnClickListener(
                    ClickHandler(this, 28)
                )
                // Serves as the chip id and as the shared index into both arrays below.
                var i = 0

                // These two arrays run in parallel: entry k of each names the same reason, so both
                // must keep five entries in the same order.
                val reportItem = arrayOf("discrimination",
                    "hate_speech",
                    "harassment",
                    "violence",
                    "other_reasons")
                val mipmapResources = arrayOf(com.elteren.news.radar.R.string.discrimination,
                    com.elteren.news.radar.R.string.hate_speech,
                    com.elteren.news.radar.R.string.harassment,
                    com.elteren.news.radar.R.string.violence,
                    com.elteren.news.radar.R.string.other_reasons)

                // For example, on the third pass i is 2, so the chip gets id 2, the harassment
                // string as its label, and a listener built with index 2.
                for (mipmapResource in mipmapResources) {
                    val chip = Chip(context, null)
                    // The next index is taken here and assigned only at the end of the body, so i
                    // keeps the same value for the whole pass.
                    val i1 = i + 1
                    chip.id = i
                    chip.isClickable = true
                    // A click does not toggle a checked state, so the chip's only response is its
                    // click listener.
                    chip.isCheckable = false
                    chip.isChipIconVisible = false
                    chip.isCheckedIconVisible = false
                    chip.isCloseIconVisible = false
                    // All four corners get the same 20dp radius, giving a pill shape.
                    chip.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCorner(
                        CornerFamily.ROUNDED,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_20)
                    ).setTopRightCorner(
                        CornerFamily.ROUNDED,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_20)
                    ).setBottomRightCorner(
                        CornerFamily.ROUNDED,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_20)
                    ).setBottomLeftCorner(
                        CornerFamily.ROUNDED,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_20)
                    ).build()
                    chip.text = chip.context.resources.getString(mipmapResource)
                    chip.setTextAppearance(info.garlalix.utils.R.style.Body_B1_Regular)
                    chip.setTextColor(
                        ContextCompat.getColor(
                            chip.context,
                            info.garlalix.utils.R.color.blue_2D52D4
                        )
                    )
                    chip.setChipBackgroundColorResource(info.garlalix.utils.R.color.white)
                    chip.setChipStrokeColorResource(info.garlalix.utils.R.color.color_primary)
                    chip.setChipStrokeWidthResource(info.garlalix.utils.R.dimen.dp_1)
                    // The listener receives both arrays, the chip's index and the chip itself.
                    chip.setOnClickListener(
                        ItemClickListener(this,
                            reportItem,
                            i,
                            mipmapResources,
                            chip))

                    reportBadCommentbinding.chipGroup.addView(chip)
                    i = i1
                }
                // The cast holds because the mode 2 constructor only accepts a String for this
                // field.
                val from = extra as String
                // The event records where the report was opened from.
                Analytics.tracker().sendEvent("comment_report_pv", Pair("from", from))
            }
            3 -> {
                super.onCreate(savedInstanceState)
                binding = ActivityFollowingBinding.inflate(layoutInflater)
                setContentView((binding as ActivityFollowingBinding).root)
                val followingBinding = (binding as ActivityFollowingBinding)
                followingBinding.root.background =
                    AppUtils3.createUniformRoundRect(
                        context,
                        info.garlalix.utils.R.color.white,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_12)
                    )
                // The input field gets a gray fill with 4dp corners, separate from the white 12dp
                // panel.
                followingBinding.etContent.background =
                    AppUtils3.createUniformRoundRect(
                        context,
                        info.garlalix.utils.R.color.gray_EFEFEF,
                        CoroutineLauncher.dimenPx(info.garlalix.utils.R.dimen.dp_4)
                    )
                // The text watcher is built with the binding and tag 1, so it can reach the other
                // views on every edit.
                followingBinding.etContent.addTextChangedListener(
                    CommentTextWatcher(followingBinding, 1)
                )
                followingBinding.mClose.setOnClickListener(ClickHandler(this, 29))
                // The send handler gets both the binding and this dialog.
                followingBinding.mSend.setOnClickListener(
                    ActionClickListener(19, followingBinding, this)
                )
                // The runnable is posted on the root view and runs 100 ms later, after the content
                // has been attached.
                followingBinding.root.postDelayed(
                    DispatchRunnable6(14, this, followingBinding), 100
                )
            }
        }
    }

    /**
     * In mode 3, outside-tap cancelling is switched on after super.show. The other modes keep
     * whatever applyBottomLayout or the defaults set.
     */
    override fun show() {
        when (mode) {
            3 -> {
                super.show()
                setCanceledOnTouchOutside(true)
            }
            else -> super.show()
        }
    }

    private companion object {
        /**
         * Only mode 0 has a named constant; modes 1 to 3 are written as literals.
         */
        const val MODE_DEFAULT = 0
    }
}
