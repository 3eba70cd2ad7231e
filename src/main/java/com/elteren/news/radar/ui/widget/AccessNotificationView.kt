/*
 * Builds the notification permission prompt from layout_access_notification with a close icon, an
 * enable button and a no-thanks button. registerLaunchers must be called with an
 * ActivityResultCaller before enable is tapped; it creates the permission launcher and the
 * settings launcher, and both results end in dismiss. handleAllowClick chooses between them: on
 * API 33 and above, unless POST_NOTIFICATIONS is permanently denied, it requests the permission;
 * otherwise it opens the notification settings screen. dismiss removes the view from its parent
 * and then calls the dismiss listener, while isFirstTime is fixed at construction from a stored
 * page date.
 */
package com.elteren.news.radar.ui.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.facebook.internal.o
import com.gyf.immersionbar.a
import com.elteren.news.radar.R
import app.core.AccessItemBinding
import app.core.AccessPageBinding
import app.core.Analytics
import app.core.AppUtils
import app.core.AppUtils3
import app.core.ChannelFactory
import app.core.ClickActionListener
import app.core.NotificationAnalytics
import app.core.NotificationPageHooks
import app.core.SystemUtils
import androidx.activity.result.ActivityResultCaller as ResultCaller
import app.core.ResultLauncher
import app.core.ViewLookup
import app.core.ViewUtils2

@SuppressLint("ViewConstructor")
class AccessNotificationView(context: Activity) : FrameLayout(
    context,
    null
) {
    companion object {
        const val TAG = "AccessNotificationView"

        /** Records that the notification guide was shown today. */
        @JvmStatic
        fun onGuideShown() = NotificationPageHooks.onPageAttached()

        @JvmStatic
        fun handleAllowClick(view: AccessNotificationView) {
            // 获取当前Activity和view所需的context
            val activity = view.activity
            // Read once and used both in the click event and in the dialog tracking below.
            val isFirstTime = view.isFirstTime
            val context = view.context

            if (!AppUtils3.isActivityUnavailable(activity)) {
                Analytics.tracker().logEvent(
                    "noti_access_page_yes", Pair("from", view.from),
                    Pair("is_first", if (isFirstTime) "y" else "n")
                )

                // Android 13 (API level 33) 及以上版本需要处理权限弹窗
                if (Build.VERSION.SDK_INT >= 33) {
                    // A null currentActivity counts as not permanently denied, so the
                    // permission-dialog branch is taken when the context is not an
                    // AppCompatActivity.
                    val currentActivity = view.activity
                    // 检查权限是否被永久禁用
                    if (currentActivity == null || !AppUtils.isPermissionPermanentlyDenied(
                            currentActivity,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    ) {
                        // 权限未被永久禁用，弹出系统权限弹窗
                        NotificationAnalytics.trackSysNotiDialog(
                            NotificationAnalytics.getPageName(context, true),
                            isFirstTime
                        )
                        // The return skips the settings fallback; if permissionLauncher is null
                        // nothing opens, although the dialog event has already been logged.
                        view.permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                        return
                    }
                }

                // 跳转到系统设置页面
                NotificationAnalytics.trackSysNotiPage(
                    NotificationAnalytics.getPageName(context, true)
                )
                // Reached below API 33 or when permanent denial is detected; nothing opens if
                // registerLaunchers never set settingsLauncher.
                view.settingsLauncher?.launch(SystemUtils.createNotificationSettingIntent())
            }
        }
    }

    private val context: Context = context
    private val activity: AppCompatActivity?
        get() = this.context as? AppCompatActivity
    /**
     * Set in init and never changed, so a page that stays on screen keeps the value it had when
     * built.
     */
    val isFirstTime: Boolean
    var from: String = ""

    /**
     * Both launchers are private and set only by registerLaunchers; until then both are null.
     */
    private var settingsLauncher: ResultLauncher? = null  // 用来启动设置界面的回调
    private var permissionLauncher: ResultLauncher? = null // 用来请求权限的启动器

    // Callback for dismiss event
    private var onDismissListener: (() -> Unit)? = null
    fun setOnDismissListener(onDismiss: () -> Unit) {
        this.onDismissListener = onDismiss
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_access_notification, this, false)
        // 缺少必需的子视图时抛出
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivClose = ViewLookup.findChildViewById(R.id.ivClose, view) as AppCompatImageView?
            ?: missingView(R.id.ivClose)
        AccessItemBinding.bindKeepUp(
            ViewLookup.findChildViewById(R.id.layoutKeepUP, view) ?: missingView(R.id.layoutKeepUP)
        )
        AccessItemBinding.bindNeverMiss(
            ViewLookup.findChildViewById(R.id.layoutNeverMiss, view) ?: missingView(R.id.layoutNeverMiss)
        )
        ViewLookup.findChildViewById(R.id.topGuideline, view) as Guideline? ?: missingView(R.id.topGuideline)
        ViewLookup.findChildViewById(R.id.tvCloseAnyTime, view) as AppCompatTextView? ?: missingView(R.id.tvCloseAnyTime)
        val tvEnable = ViewLookup.findChildViewById(R.id.tvEnable, view) as AppCompatTextView?
            ?: missingView(R.id.tvEnable)
        ViewLookup.findChildViewById(R.id.tvKeepUp, view) as ImageView? ?: missingView(R.id.tvKeepUp)
        ViewLookup.findChildViewById(R.id.tvNeverMiss, view) as ImageView? ?: missingView(R.id.tvNeverMiss)
        val tvNoThanks = ViewLookup.findChildViewById(R.id.tvNoThanks, view) as AppCompatTextView?
            ?: missingView(R.id.tvNoThanks)
        ViewLookup.findChildViewById(R.id.tvTitle, view) as AppCompatTextView? ?: missingView(R.id.tvTitle)
        val root = view as ConstraintLayout
        AccessPageBinding(root, ivClose, tvEnable, tvNoThanks)

        // True only when the stored page date string is empty; it is read here, before
        // onAttachedToWindow calls NotificationPageHooks.onPageAttached.
        isFirstTime = Analytics.prefs().getAccessNotificationPageDate2()
            .isEmpty()

        tvEnable.setOnClickListener { handleAllowClick(this) }
        // The close icon dismisses directly, so the dismiss listener runs, while no-thanks goes
        // through AppUtils3.skipAccessPage instead.
        ivClose.setOnClickListener { dismiss() }
        tvNoThanks.setOnClickListener { AppUtils3.skipAccessPage(this.activity, "noti_access_page_skip") }

        addView(root)
        setOnClickListener(ClickActionListener(3))

        // Same margin rule as the other access views: with a.d(context) = 90, gesture mode adds 30
        // and otherwise 90 to tvNoThanks.
        if (a.d(context) > 0 && AppUtils3.isNavigationBarShown(context)) { //底部有导航栏
            val layoutParams =
                tvNoThanks.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = layoutParams.bottomMargin + if (ChannelFactory.gestureState(context).isGesture) a.d(
                context
            ) / 3 else a.d(context)
            tvNoThanks.layoutParams = layoutParams
        }
        tag = TAG
    }


    /**
     * Returns without registering anything when the context is not an AppCompatActivity, and a
     * null caller leaves both launchers null. As with any AndroidX result registration, this has
     * to run before the caller reaches the STARTED state.
     */
    fun registerLaunchers(caller: ResultCaller?) {
        val activity = this.activity ?: return
        // Both the permission result and the settings result end the page with dismiss, whatever
        // the outcome.
        permissionLauncher = caller?.let {
            AppUtils.registerPermissionResult(
                it, activity
            ) { result ->
                Analytics.tracker().logEvent(
                    "sys_noti_dialog_switch", Pair("from", from),
                    Pair("type", if (result == null || (result as? Map<*, *>)?.any() != true) "y" else "n")
                )
                dismiss()
            }
        } as ResultLauncher?
        settingsLauncher = caller?.registerForActivityResult(o(3)) {
            dismiss()
        } as ResultLauncher?
    }

    /**
     * Logs on every attach, using from and the isFirstTime value from construction, then calls the
     * same hook as onGuideShown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NotificationAnalytics.trackNotiAccessPage(from, isFirstTime)
        NotificationPageHooks.onPageAttached()
    }

    // 定义方法来移除视图
    fun dismiss() {
        // parent is null once the view has been removed, and the cast then passes null to
        // detachView; the listener is still invoked on every call.
        val parentView = parent as? ViewGroup
        // 移出自己
        ViewUtils2.detachView(this, parentView)
        // 通知外部视图消失了
        onDismissListener?.invoke()
    }

    /** The context the view was made with (its activity). */
    val hostContext: Context get() = context
}
