/*
 * Runs a sign-in screen offering Google and, when remote config allows it, Facebook, plus a close
 * button and a policy-terms link line. onCreate inflates the layout, checks every required child
 * view, wraps the kept ones in a SummaryBinding and styles them. Each click is handed to a
 * LoginClickListener that holds this activity. startLogin shows the shared progress dialog and
 * launches LoginUserFetch in this activity's lifecycle scope. The companion handlers then dismiss
 * that dialog and record analytics; on success they also post login events and finish with a
 * result. binding is lateinit, so setInputText and other binding access must come after onCreate.
 */
package com.elteren.news.radar.ui.me.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.core.Analytics
import app.core.AppRemoteConfig
import app.core.AppUtils2
import app.core.AppUtils3
import app.core.AppUtils4
import app.core.BackPressedCallbacks
import app.core.BrowserLauncher
import app.core.CoroutineLauncher
import app.core.Dialog2
import app.core.DrawableBoundsRunnable
import app.core.UserEvent
import app.core.LazyFactory
import app.core.LazyInitializer
import app.core.LifecycleScopes
import app.core.LoggerHolder
import app.core.LoginClickListener
import app.core.LoginEvent
import app.core.LoginUserFetch
import app.core.LogoutEvent
import app.core.PolicyTextBuilder
import app.core.SharedEventBus
import app.core.post
import app.core.SummaryBinding
import app.core.SwitchCallback
import app.core.LoginResultHandler
import app.core.ViewFinder
import com.facebook.internal.j
import com.google.firebase.auth.FirebaseUser
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import info.garlalix.news.datasource.network.model.NetworkUserInfo
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class LoginActivity : BaseActivity() {

    /**
     * handleLoginFailure overwrites this value with the analytics type plus "_failed", for example
     * "zipnews_facebook_failed".
     */
    var loginResult = "N"

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding : SummaryBinding

    var callbackManager: j? = null

    /**
     * getProgressDialog casts this value to Dialog2 on every call, so it must hold a Dialog2 or a
     * ClassCastException follows.
     */
    private val progressDialog = LazyFactory.create(LazyInitializer(this, 19))

    fun getProgressDialog(): Dialog2 = progressDialog.value as Dialog2

    /**
     * Every result goes to the base class first and is then passed to callbackManager; while that
     * field is null the safe call skips the second step.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.a(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "from" extra is optional, and login_pv is sent only when it is present, carrying its
        // value.
        intent.getStringExtra("from")?.let {
            Analytics.tracker().sendEvent("login_pv", "from" to it)
        }
        BackPressedCallbacks.addCallback(onBackPressedDispatcher, this, LoginResultHandler(this, 3), 2)

        // The view is inflated with no parent, then cast to ConstraintLayout, so a layout with any
        // other root type fails here with ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        val root = view as ConstraintLayout
        // A required child view that is missing is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Each lookup must succeed or onCreate throws a NullPointerException naming the resource.
        // ivEarth, tvSubTitle and tvTitle are checked this way but not kept, since SummaryBinding
        // does not take them.
        val etError = ViewFinder.findChildViewById(R.id.etError, view) as AppCompatEditText?
            ?: throw missingView(R.id.etError)
        val ivClose = ViewFinder.findChildViewById(R.id.ivClose, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivClose)
        ViewFinder.findChildViewById(R.id.ivEarth, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivEarth)
        val ivLogo = ViewFinder.findChildViewById(R.id.ivLogo, view) as AppCompatImageView?
            ?: throw missingView(R.id.ivLogo)
        val tvFacebook = ViewFinder.findChildViewById(R.id.tvFacebook, view) as AppCompatTextView?
            ?: throw missingView(R.id.tvFacebook)
        val tvGoogle = ViewFinder.findChildViewById(R.id.tvGoogle, view) as AppCompatTextView?
            ?: throw missingView(R.id.tvGoogle)
        val tvPolicyTerms = ViewFinder.findChildViewById(R.id.tvPolicyTerms, view) as AppCompatTextView?
            ?: throw missingView(R.id.tvPolicyTerms)
        ViewFinder.findChildViewById(R.id.tvSubTitle, view) as AppCompatTextView?
            ?: throw missingView(R.id.tvSubTitle)
        ViewFinder.findChildViewById(R.id.tvTitle, view) as AppCompatTextView?
            ?: throw missingView(R.id.tvTitle)
        // The binding wraps the same root that setContentView shows, so later calls through
        // binding act on the visible views.
        binding = SummaryBinding(root, etError, ivClose, ivLogo, tvFacebook, tvGoogle, tvPolicyTerms, 0)
        setContentView(root)

        // The bars are made transparent and content runs edge to edge, so the policy text needs
        // extra room at the bottom to clear the navigation bar.
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)
        AppUtils3.setTransparentStatusBar(window)
        AppUtils3.setTransparentNavigationBar(window)
        binding.root.background = BrowserLauncher.createGradientDrawable(this, color.splash_bg_start, color.splash_bg_end)
        binding.tvPolicyTerms.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The navigation bar height is added to the existing margin; for example, a 16 px
                // margin and a 48 px bar give 64 px.
                bottomMargin += AppUtils4.getNavigationBarHeight(this@LoginActivity)
            }
        }
        binding.tvPolicyTerms.text = PolicyTextBuilder.build(this, true, color.gray_F3F3F5)
        // The transparent highlight stops a tapped link from being painted. LinkMovementMethod is
        // what makes the links in the built text respond to taps.
        binding.tvPolicyTerms.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        binding.tvPolicyTerms.movementMethod = LinkMovementMethod.getInstance()

        val sDrawableStart = getDrawable(R.mipmap.ic_login_google)
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
        // minimum size first; a null drawable leaves the button with no start icon.
        sDrawableStart?.setBounds(0, 0, sDrawableStart.minimumWidth, sDrawableStart.minimumHeight)
        binding.tvGoogle.setCompoundDrawables(sDrawableStart, null, null, null)
        binding.tvGoogle.compoundDrawablePadding = CoroutineLauncher.getDimen(dimen.dp_6).toInt()
        binding.tvGoogle.post(DrawableBoundsRunnable(this, sDrawableStart, 0))
        binding.tvGoogle.setOnClickListener(LoginClickListener(this, 0))

        // Facebook login is offered only when the remote config enables it
        var isShowFacebook = false
        val facebookConfig = AppRemoteConfig.getValue("getInstance(...)", "login_facebook")
        if (facebookConfig.source != 0) {
            try {
                isShowFacebook = facebookConfig.asBoolean()
            } catch (e: Exception) {
                AppRemoteConfig.reportError(e)
            }
        }
        if (isShowFacebook) {
            binding.tvFacebook.apply {
                val sDrawableStart = getDrawable(R.mipmap.ic_login_facebook)
                sDrawableStart?.setBounds(0, 0, sDrawableStart.minimumWidth, sDrawableStart.minimumHeight)
                binding.tvFacebook.setCompoundDrawables(sDrawableStart, null, null, null)
                binding.tvFacebook.compoundDrawablePadding = CoroutineLauncher.getDimen(dimen.dp_6).toInt()
                post(DrawableBoundsRunnable(this@LoginActivity, sDrawableStart, 1))
                setOnClickListener(LoginClickListener(this@LoginActivity, 1))
                binding.tvFacebook.visibility = View.VISIBLE
            }
        }else{
            binding.tvFacebook.visibility = View.GONE
        }
        // AppUtils2.isEnabled() gates three things: the logo listener, etError's visibility and
        // setInputText. Text is therefore written only when the field can be shown.
        if (AppUtils2.isEnabled()) {
            binding.ivLogo.setOnClickListener(LoginClickListener(this, 2))
        }
        binding.etError.visibility = if (AppUtils2.isEnabled()) View.VISIBLE else View.GONE
        binding.ivClose.setOnClickListener(LoginClickListener(this, 3))
        // The flag is cleared before the click is scheduled, so the automatic Google click fires
        // once, about 200 ms after onCreate.
        if (Analytics.prefs().autoDoGoogleLogin) {
            Analytics.prefs().autoDoGoogleLogin = false
            binding.tvGoogle.postDelayed({ binding.tvGoogle.performClick() }, 200)
        }
    }

    /**
     * The isShowing check avoids showing the dialog twice. Any value of from other than "facebook"
     * is logged as "google"; for example, "apple" becomes "google".
     */
    fun startLogin(user: FirebaseUser?, from: String) {
        if (!getProgressDialog().isShowing) {
            getProgressDialog().show()
        }
        val type = if (from == "google") "google" else if (from == "facebook") "facebook" else "google"
        Analytics.tracker().sendEvent("login_success", "type" to type)
        // LoginUserFetch receives the user, the source and this activity, and runs in this
        // activity's lifecycle scope.
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, LoginUserFetch(user, from, this, null), 3)
    }

    fun setInputText(text: String){
        if (AppUtils2.isEnabled()) {
            binding.etError.setText(text)
        }
    }

    companion object {
        const val zeroValue = 0

        /**
         * Events are posted only when status converts to 0; a null status yields null, which never
         * equals 0. A null userInfo skips all events and analytics, but the activity still
         * finishes with RESULT_OK and result=true.
         */
        @JvmStatic
        fun handleLoginSuccess(
            activity: LoginActivity,
            userInfo: NetworkUserInfo?
        ) {
            activity.getProgressDialog().dismiss()
            Toast.makeText(activity, activity.getString(R.string.successful), Toast.LENGTH_SHORT)
                .show()
            userInfo?.run {
                if (status?.toInt() == zeroValue) {
                    SharedEventBus.flowFor(LoginEvent::class.java).post(LoginEvent())
                    SharedEventBus.flowFor(UserEvent::class.java).post(UserEvent("login", null))
                    if ("login" == "logout") {
                        SharedEventBus.flowFor(LogoutEvent::class.java).post(LogoutEvent())
                    }
                }
                // The login_success event here carries a prefixed type such as "zipnews_facebook",
                // unlike the unprefixed one startLogin sends.
                val type = when (loginType) {
                    "google" -> "zipnews_google"
                    "facebook" -> "zipnews_facebook"
                    else -> "zipnews_google"
                }
                Analytics.tracker().sendEvent("login_success", "type" to type)
                Analytics.tracker().sendEvent("login_leave", "type" to type)
            }
            val intent = Intent().apply {
                putExtra("result", true)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        /**
         * Maps from the same way as handleLoginSuccess, so "facebook" gives "zipnews_facebook" and
         * every other value gives "zipnews_google". Because e.message.toString() is used, a null
         * message is reported as "null". The activity stays open, and the dialog is dismissed
         * last.
         */
        @JvmStatic
        fun handleLoginFailure(
            activity: LoginActivity,
            e: Throwable,
            from: String
        ) {
            val type = when (from) {
                "google" -> "zipnews_google"
                "facebook" -> "zipnews_facebook"
                else -> "zipnews_google"
            }
            val message = e.message.toString()
            Analytics.tracker().sendEvent("login_failed", "type" to type, "reason" to message)
            activity.loginResult = "${type}_failed"
            LoggerHolder.logger.apply {
                tag = "LoginActivity"
                e.printStackTrace()
                info("handleLoginResult:failure :" + message)
            }
            Toast.makeText(activity, activity.getString(R.string.login_failed), Toast.LENGTH_SHORT)
                .show()
            activity.getProgressDialog().dismiss()
        }
    }
}
