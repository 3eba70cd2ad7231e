/*
 * Shows the comment list for a news item and lets the user write a comment or a reply. onCreate
 * inflates the layout, looks up every required view, bundles them into the binding, and finishes
 * at once if the "from" or "news" extra is missing. After that it wires up three things: the
 * keyboard listener that swaps the write prompt for the send bar, a paging list fed by
 * viewModel.dataList, and a title fed by viewModel.commentSum. A send passes through
 * submitComment, which checks for login and a one-time guideline dialog before handing the text to
 * viewModel.sendComment.
 */
package com.elteren.news.radar.ui.home.comment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.internal.o
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import com.elteren.news.radar.ui.widget.KeyboardLayout

import info.garlalix.news.model.News
import info.garlalix.utils.R as UtilsR

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.core.Analytics
import app.core.AppUtils3
import app.core.CoroutineLauncher
import app.core.CommentAdapter
import app.core.CommentBinding3
import app.core.CommentDialog
import app.core.CommentTextWatcher
import app.core.CommentViewModel
import app.core.ScrollEdgeListener
import app.core.TitleBarBinding
import app.core.UserSession
import app.core.ViewLookup
import app.core.applyInsetsPadding

/**
 * Handles clicks itself, both from the title bar back icon and from the send icon, and dispatches
 * on the view id in onClick.
 */
class CommentActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before anything reads it, so setCommentCount and setSendEnabled must
     * not run before onCreate has built it.
     */
    lateinit var binding: CommentBinding3

    companion object {
        const val DEFAULT_VALUE = 0

        /** Prefixes [name] with "@". */
        @JvmStatic
        fun toReplyHint(name: String): String = "@$name"
    }


    /**
     * If this is null or empty, onCreate finishes the activity before any listeners are set.
     */
    private val from by lazy { intent.getStringExtra("from") }
    /**
     * The safe cast gives null for a missing extra or a non-News parcelable, and either case also
     * makes onCreate finish.
     */
    private val news by lazy { intent.getParcelableExtra("news") as? News }
    /**
     * When non-empty, the title shows the replies text instead of a count, and the page-view event
     * becomes comment_replies_pv.
     */
    val replyName by lazy { intent.getStringExtra("replyNickName") }
    val keyboardShown by lazy { intent.getBooleanExtra("keyboardShow", false) }

    val viewModel: CommentViewModel by viewModels()
    /**
     * Created on first access, which happens in onCreate when the RecyclerView and refresh
     * listener are wired.
     */
    private val adapter: CommentAdapter by lazy {
        CommentAdapter(this)
    }

    /**
     * Must stay a property initializer, because result launchers have to be registered before the
     * activity is started. The comment is sent again only if login returns RESULT_OK with
     * "result" set to true; otherwise the typed text stays unsent.
     */
    private val loginLauncher =
        registerForActivityResult(o(3)) { result ->
            val intent = result.data
            if (result.resultCode == RESULT_OK && intent?.getBooleanExtra(
                    "result",
                    false
                ) == true
            ) {
                submitComment()
            }
        }

    /**
     * Each gate either sends or returns and re-enters later. With no token, it launches login, and
     * loginLauncher calls back here on success. If the guideline dialog has not been shown, its
     * callback sets the flag and calls back here, so the second pass goes past the dialog to the
     * send.
     */
    private fun submitComment() {
        Analytics.userManager()
        if (UserSession.getInstance().token.isBlank()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("from", "comment")
            loginLauncher.launch(intent)
            return
        }
        // The flag is stored in prefs, so the dialog appears at most once before it is set, not
        // once per send.
        Analytics.prefs().apply {
            if (!commentGuideLineDialogShow) {
                CommentDialog(this@CommentActivity) {
                    commentGuideLineDialogShow = true
                    submitComment()
                }.show()
                return
            }
        }
        val content = binding.etComment.text.toString().trim()
        // This local shadows the replyName property and is taken only from the hint. A hint
        // "@reader" gives "reader", and a hint with no leading "@" or a null hint gives "".
        var replyName = ""
        // Any exception here is swallowed, which leaves replyName empty so the comment goes out as
        // a plain comment.
        try {
            val hint = (binding.etComment.hint?.toString())
            if (hint?.startsWith("@") == true) {
                replyName = hint.substring(1)
            }
        } catch (e: Exception) {
        }

        // On success the field is cleared and send is disabled. On failure the typed text stays so
        // the user can try again.
        viewModel.sendComment(content, replyName) {
            if (it) {
                binding.etComment.setText("")
                setSendEnabled(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is attached later by setContentView.
        val view = layoutInflater.inflate(R.layout.activity_comment, null, false)
        val root = view as FrameLayout

        // Returns Nothing, so it can stand on the right of each elvis and keep every looked-up
        // view non-null. The message includes the resource name of the id that was not found.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // Each cast is to a nullable type. A missing view reaches missingView, while a view of a
        // different class throws ClassCastException instead.
        val etComment = ViewLookup.findById(R.id.etComment, view) as AppCompatEditText?
            ?: missingView(R.id.etComment)
        val ivSend = ViewLookup.findById(R.id.ivSend, view) as AppCompatImageView?
            ?: missingView(R.id.ivSend)
        val keyboardLayout = ViewLookup.findById(R.id.keyboardLayout, view) as KeyboardLayout?
            ?: missingView(R.id.keyboardLayout)
        val layoutBottom = ViewLookup.findById(R.id.layoutBottom, view) as FrameLayout?
            ?: missingView(R.id.layoutBottom)
        val layoutCommentSend = ViewLookup.findById(R.id.layoutCommentSend, view) as LinearLayoutCompat?
            ?: missingView(R.id.layoutCommentSend)
        val titleBarView = ViewLookup.findById(R.id.layoutTitleBar, view)
            ?: missingView(R.id.layoutTitleBar)
        val titleBar = TitleBarBinding.bind(titleBarView)
        val layoutWriteComment = ViewLookup.findById(R.id.layoutWriteComment, view) as FrameLayout?
            ?: missingView(R.id.layoutWriteComment)
        val recyclerView = ViewLookup.findById(R.id.recyclerView, view) as RecyclerView?
            ?: missingView(R.id.recyclerView)
        val refreshLayout = ViewLookup.findById(R.id.refreshLayout, view) as SwipeRefreshLayout?
            ?: missingView(R.id.refreshLayout)
        val tvWriteComment = ViewLookup.findById(R.id.tvWriteComment, view) as AppCompatTextView?
            ?: missingView(R.id.tvWriteComment)
        val viewShadow = ViewLookup.findById(R.id.viewShadow, view)
            ?: missingView(R.id.viewShadow)
        val viewWriteCommentBg = ViewLookup.findById(R.id.viewWriteCommentBg, view) as AppCompatTextView?
            ?: missingView(R.id.viewWriteCommentBg)

        // root is passed twice, once as the binding's root and once as the container view.
        binding = CommentBinding3(
            root, root, etComment, ivSend, keyboardLayout, layoutBottom,
            layoutCommentSend, titleBar, layoutWriteComment, recyclerView, refreshLayout,
            tvWriteComment, viewShadow, viewWriteCommentBg
        )
        setContentView(root)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

        val from = from
        // setContentView has already run, so the layout is briefly shown before finish. The return
        // skips all wiring and the analytics below.
        if (from.isNullOrEmpty() || news == null) {
            finish()
            return
        }

        binding.apply {
            // Back, whether from a gesture or from the title icon through onClick, only finishes
            // the activity.
            onBackPressedDispatcher.addCallback {
                finish()
            }
            titleBar.ivBack.setOnClickListener(this@CommentActivity::onClick)

            // Shows a count of 0 until commentSum emits.
            setCommentCount(0)

            etComment.apply {
                val radius = CoroutineLauncher.dimension(UtilsR.dimen.dp_8)
                background = AppUtils3.createRoundRectDrawable(
                    this@CommentActivity,
                    UtilsR.color.c_F3F3F6,
                    radius,
                    radius,
                    radius,
                    radius
                )
                addTextChangedListener(CommentTextWatcher(this@CommentActivity))
            }
            // Send starts disabled because the field starts empty.
            setSendEnabled(false)

            ivSend.setOnClickListener(this@CommentActivity::onClick)

            val bgRadius = CoroutineLauncher.dimension(UtilsR.dimen.dp_40)
            viewWriteCommentBg.background = AppUtils3.createRoundRectDrawable(
                    this@CommentActivity,
                UtilsR.color.c_F3F3F6,
                bgRadius,
                bgRadius,
                bgRadius,
                bgRadius
            )
            val imageSize = CoroutineLauncher.dimension(UtilsR.dimen.dp_16).toInt()
            val drawableEdit: Drawable? =
                ContextCompat.getDrawable(viewShadow.context, R.drawable.ic_edit)
            drawableEdit?.setBounds(0, 0, imageSize, imageSize)
            tvWriteComment.setCompoundDrawables(drawableEdit, null, null, null)
            // Tapping the prompt focuses the field and asks for the keyboard, and the keyboard
            // listener then swaps in the send bar.
            layoutWriteComment.setOnClickListener {
                etComment.requestFocus()
                keyboardLayout.setKeyboardVisibility(true)
            }

            // Keyboard shown shows the shadow and send bar and hides the prompt; keyboard hidden
            // reverses all three.
            keyboardLayout.setListener { isShown ->
                if (isShown) {
                    viewShadow.visibility = View.VISIBLE
                    layoutWriteComment.visibility = View.GONE
                    layoutCommentSend.visibility = View.VISIBLE
                } else {
                    viewShadow.visibility = View.GONE
                    layoutCommentSend.visibility = View.GONE
                    layoutWriteComment.visibility = View.VISIBLE
                }
            }
            // Open the keyboard once if the caller asked for it. The post waits until the field
            // is laid out before asking.
            if (keyboardShown) {
                etComment.requestFocus()
                etComment.post {
                    keyboardLayout.setKeyboardVisibility(true)
                }
            }

            //禁止下拉刷新
            refreshLayout.isEnabled = false
            refreshLayout.setColorSchemeResources(UtilsR.color.color_primary)
            // This listener fires only while refreshLayout is enabled.
            refreshLayout.setOnRefreshListener {
                adapter.refresh()
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@CommentActivity)
                applyInsetsPadding()
                // The adapter's retry is called whenever this scroll listener fires.
                addOnScrollListener(ScrollEdgeListener {
                    this@CommentActivity.adapter.retry()
                })

                // With no item animator, no item animations run when new pages are submitted.
                itemAnimator = null
                adapter = this@CommentActivity.adapter
            }

            lifecycleScope.launch {
                // collectLatest cancels a pending submitData when a newer PagingData arrives.
                viewModel.dataList.collectLatest {
                    adapter.submitData(it)
                }
            }

            lifecycleScope.launch {
                viewModel.commentSum.observe {
                    setCommentCount(it)
                }
            }
        }
        // Exactly one page-view event is logged, and only when "from" is set, which the check
        // above already ensures.
        if (!replyName.isNullOrEmpty()) {
            from?.let {
                Analytics.tracker().logEvent("comment_replies_pv", "from" to it)
            }
        } else {
            from?.let {
                Analytics.tracker().logEvent("comment_pv", "from" to it)
            }
        }
    }

    /**
     * In reply mode the count is ignored. Otherwise a count of 5 gives "5 " followed by the
     * comments string.
     */
    fun setCommentCount(commentCount: Int) {
        binding.titleBar.tvTitle.text =
            if (!replyName.isNullOrEmpty()) resources.getString(R.string.replies_the_comment) else "$commentCount ${
                resources.getString(
                    R.string.comments
                )
            }"
    }

    /**
     * The enabled state and the tint change together: white when enabled, white_60 when disabled.
     */
    fun setSendEnabled(sendEnabled: Boolean) {
        binding.apply {
            ivSend.isEnabled = sendEnabled
            ivSend.imageTintList =
                ContextCompat.getColorStateList(
                    this@CommentActivity,
                    if (sendEnabled) UtilsR.color.white else UtilsR.color.white_60
                )
        }
    }

    /**
     * A null view or an unknown id falls through the when and does nothing.
     */
    override fun onClick(view: View?) {
        val performId: Int? = view?.id
        when (performId) {
            R.id.iv_back -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.ivSend -> {
                // The send event logs viewModel.from, not the "from" intent extra.
                val from = viewModel.from
                from.let {
                    Analytics.tracker().logEvent("comment_send_click", "from" to it)
                }
                submitComment()
            }
        }
    }
}
