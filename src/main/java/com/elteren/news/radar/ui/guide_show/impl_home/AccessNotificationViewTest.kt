/*
 * Overlay view that offers three notification frequency choices (high, medium, low) and a close
 * button. The host must call registerLaunchers before a choice is made, because each result
 * launcher stays null until then and a launch on null does nothing. Picking a frequency logs the
 * choice, then takes one of two paths. On Android 13 or later, when the permission is not
 * permanently denied, it requests POST_NOTIFICATIONS; otherwise it opens CheckBackActivity. Both
 * result callbacks end in dismiss, which detaches the view and calls the dismiss listener. Each
 * attach to a window logs a page show.
 */
package com.elteren.news.radar.ui.guide_show.impl_home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.facebook.internal.o
import com.elteren.news.radar.ui.CheckBackActivity
import com.elteren.news.radar.ui.widget.AccessNotificationView
import app.core.AccessNotificationBinding
import app.core.Analytics
import app.core.AppUtils3 as AppUtils
import app.core.NotificationAnalytics
import app.core.PermissionUtils
import app.core.ViewUtils2 as ViewUtils
import app.core.dimenPx

/**
 * 测试通知引导视图。使用测试布局 layout_access_notification_test.xml，包含关闭按钮以及三个频率按钮（高/中/低）。
 */
@SuppressLint("ViewConstructor")
class AccessNotificationViewTest(
    context: Activity,
) : FrameLayout(context, null) {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Keeps the constructor's activity as a plain Context; getActivity casts it back, so all
     * activity checks depend on it being an AppCompatActivity.
     */
    private val context: Context = context
    private var dismissListener: (() -> Unit)? = null
    /**
     * Read in onAttachedToWindow, so it must be set before the view is added to a window.
     */
    var from = ""
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var activityResultLauncher: ActivityResultLauncher<Any>? = null
    /**
     * True when the account's user id is empty. It is computed once at construction and passed as
     * the flag to the permission-request and page-show analytics.
     */
    val notificationsEnabled = Analytics.account().userId().isEmpty()

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching to this view, then added explicitly with addView below.
        val binding = AccessNotificationBinding.inflate(inflater, this, false)
        binding.tvHigh.background = AppUtils.createRippleDrawableDefault(
            context = context,
            rippleColor = info.garlalix.utils.R.color.color_primary,
            cornerRadius = dimenPx(info.garlalix.utils.R.dimen.dp_32),
            insetBottom = 0
        )
        binding.tvMedium.background = AppUtils.createRippleDrawableDefault(
            context = context,
            rippleColor = info.garlalix.utils.R.color.color_primary,
            cornerRadius = dimenPx(info.garlalix.utils.R.dimen.dp_32),
            insetBottom = 0
        )
        binding.tvLow.background = AppUtils.createRippleDrawableDefault(
            context = context,
            rippleColor = info.garlalix.utils.R.color.color_primary,
            cornerRadius = dimenPx(info.garlalix.utils.R.dimen.dp_32),
            insetBottom = 0
        )
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvHigh.setOnClickListener {
            frequencySelect("high")
        }
        binding.tvMedium.setOnClickListener {
            frequencySelect("medium")
        }
        binding.tvLow.setOnClickListener {
            frequencySelect("low")
        }
        addView(binding.root)
        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching views underneath.
        setOnClickListener { }
    }

    fun setOnDismissListener(onDismiss: () -> Unit) {
        this.dismissListener = onDismiss
    }

    fun dismiss() {
        ViewUtils.detachView(this, parent as? ViewGroup)
        dismissListener?.invoke()
    }

    fun registerLaunchers(activity: ActivityResultCaller?) {
        // Registration stops here if the context is not an AppCompatActivity or the caller is
        // null, and both launchers then stay null.
        val attachedActivity = getActivity() ?: return
        this.permissionLauncher =
            activity?.let { PermissionUtils.registerPermissionResult(it, attachedActivity) { _, _ -> dismiss() } }
        this.activityResultLauncher =
            activity?.registerForActivityResult(o(3)) {
                // Dismiss runs only if the activity is not gone by the time the result comes back.
                if (!AppUtils.isActivityGone(attachedActivity)) {
                    dismiss()
                }
            }
    }

    /**
     * 选择频率后：请求通知权限，或通过 CheckBackActivity 跳转
     */
    fun frequencySelect(checkStatus: String) {
        // Returns before logging, so no click event is recorded for a gone activity.
        if (AppUtils.isActivityGone(getActivity())) {
            return
        }

        Analytics.events().log("noti_access_page_click", arrayOf("value" to checkStatus))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val activity = getActivity()
            // For example, on API 33 with the permission permanently denied, this branch is
            // skipped and control falls to the settings path. Below API 33, the settings path is
            // always used.
            if (activity == null || !PermissionUtils.isPermissionPermanentlyDenied(activity, Manifest.permission.POST_NOTIFICATIONS)
            ) {
                NotificationAnalytics.onPermissionRequest(
                    NotificationAnalytics.state(context, true),
                    notificationsEnabled
                )
                permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                return
            }
        }
        NotificationAnalytics.onSettingsOpen(NotificationAnalytics.state(context, true))
        activityResultLauncher?.launch(CheckBackActivity.newIntent(context))
    }

    private fun getActivity(): AppCompatActivity? = context as? AppCompatActivity

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NotificationAnalytics.onPageShow(from, notificationsEnabled)
        // Also runs on every re-attach, so showing the same instance again reports the guide as
        // shown again.
        AccessNotificationView.onGuideShown()
    }

    /** The context the view was made with (its activity). */
    val hostContext: Context get() = context
}
