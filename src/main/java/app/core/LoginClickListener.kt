/*
 * Starts the login flow chosen by loginType when a view is clicked: 0 runs Google sign-in, 1 runs
 * Facebook login, 2 hands off to the activity's startLogin with "google", and any other value
 * presses back. The Google path wraps a server client ID in a credential request and launches a
 * coroutine in the activity's lifecycle scope that reports to success and error handlers. The
 * Facebook path registers a callback under a request code and builds a login request with a random
 * nonce and code verifier. It then logs a start event and starts FacebookActivity for a result
 * under that same code. Both paths call onError when the helper's activity reference yields
 * nothing.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.me.login.LoginActivity
import app.core.DebugHelper as BuildEnv
import app.core.LifecycleScopes as LifecycleExtensions

import java.security.SecureRandom
import java.util.Collections
import java.util.UUID

import kotlin.random.asKotlinRandom
import kotlin.random.nextInt

import org.json.JSONException
import org.json.JSONObject

class LoginClickListener(
    @JvmField val activity: LoginActivity,
    @JvmField val loginType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (loginType) {
            0 -> {
                // The provider choice is logged first, so the event is recorded even if sign-in
                // then fails.
                Analytics.getInstance().logEvent("login_select", arrayOf("type" to "google"))
                val googleLoginHelperNew = AppUtils.createGoogleLoginHelper(activity, activity.lifecycle)
                // The success and failure handlers differ only by the code passed to
                // LoginResultHandler.
                val onSuccess = LoginResultHandler(activity, 1)
                val onError = LoginResultHandler(activity, 2)
                // When the helper's activity reference yields nothing, control falls through to
                // the logging and onError call below.
                val baseActivity = googleLoginHelperNew.activityRef?.get() as BaseActivity?
                if (baseActivity != null) {
                    // Debug builds use a separate web client ID resource.
                    val serverClientId = if (BuildEnv.isDebug()) {
                        baseActivity.getString(R.string.zip_news_web_client_id_debug)
                    } else {
                        baseActivity.getString(R.string.zip_news_web_client_id)
                    }
                    val option = GoogleCredentialOption(serverClientId)
                    val credentialOptions = ArrayList<GoogleCredentialOption>()
                    credentialOptions.add(option)
                    val credentialRequest = CredentialRequest(credentialOptions.toList())
                    // The coroutine gets both handlers and runs in the activity's lifecycle scope.
                    // The return keeps the failure path below from also running.
                    CoroutineLauncher.launch(
                        LifecycleExtensions.lifecycleScope(baseActivity),
                        null,
                        GoogleSignInCoroutine(googleLoginHelperNew, baseActivity, credentialRequest, onError, onSuccess, null),
                        3
                    )
                    return
                }
                val logTree = Logger.tree
                logTree.tag("GoogleLoginHelper")
                logTree.log("signIn:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 ")
                onError.invoke(Exception("signIn:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 "))
            }

            1 -> {
                Analytics.getInstance().logEvent("login_select", arrayOf("type" to "facebook"))
                val facebookLoginHelper = CoroutineScopes.createFacebookLoginHelper(activity, activity.lifecycle)
                val onSuccess = LoginResultHandler(activity, 4)
                val onError = LoginResultHandler(activity, 0)
                val loginManager = com.facebook.login.v.a()
                val callbackManager = facebookLoginHelper.facebookHelper
                val facebookCallback = FacebookLoginCallback(facebookLoginHelper, onSuccess, onError)
                // A missing callback manager aborts with an exception before any callback is
                // registered.
                if (callbackManager == null) {
                    throw com.facebook.n("Unexpected CallbackManager, please use the provided Factory.")
                }
                // The request code comes from f.a(1), the same call that later supplies the code
                // for startActivityForResult and for the start event's request_code.
                val loginRequestCode = com.appsflyer.internal.f.a(1)
                val loginCallback = com.facebook.login.r(loginManager, facebookCallback)
                callbackManager.a.put(loginRequestCode, loginCallback)
                val baseActivity = facebookLoginHelper.activityRef?.get() as BaseActivity?
                if (baseActivity != null) {
                    val manager = com.facebook.login.v.a()
                    val permissions: Collection<String> = listOf("email", "public_profile")
                    // Any permission flagged by v.b aborts with an exception before the request is
                    // built.
                    for (permission in permissions) {
                        if (com.facebook.login.v.b(permission)) {
                            throw com.facebook.n(
                                "Cannot pass a publish or manage permission ($permission) to a request for read authorization"
                            )
                        }
                    }
                    // The nonce is a random UUID string, which has no spaces and so passes the
                    // check below.
                    val nonce = UUID.randomUUID().toString()
                    // Code verifier of 43 to 128 characters from the unreserved URI character set
                    val verifierRandom = SecureRandom().asKotlinRandom()
                    // nextInt over an IntRange includes both ends, so the verifier length is
                    // anywhere from 43 to 128.
                    val length = try {
                        verifierRandom.nextInt(IntRange(43, 128))
                    } catch (e: IllegalArgumentException) {
                        throw NoSuchElementException(e.message)
                    }
                    // The set has 26 lower-case letters, 26 upper-case letters, 10 digits and 4
                    // symbols, 66 characters in all. Each character is drawn independently from
                    // the same secure random source.
                    val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
                    val verifierChars = ArrayList<Char>(length)
                    for (index in 0 until length) {
                        verifierChars.add(allowedChars.random(verifierRandom))
                    }
                    val codeVerifier = verifierChars.joinToString("")
                    val configuration = com.facebook.internal.I()
                    // Throws IllegalArgumentException if the nonce or the verifier breaks these
                    // rules, which aborts the login.
                    require(
                        nonce.isNotEmpty() && nonce.indexOf(' ') < 0 &&
                            codeVerifier.isNotEmpty() && codeVerifier.length >= 43 && codeVerifier.length <= 128 &&
                            Regex("^[-._~A-Za-z0-9]+\$").matches(codeVerifier)
                    )
                    // The requested permissions become email, public_profile and openid. They are
                    // stored as an unmodifiable set on the configuration, together with the nonce.
                    val permissionSet = HashSet<String>(permissions)
                    permissionSet.add("openid")
                    configuration.a = Collections.unmodifiableSet(permissionSet)
                    configuration.b = nonce
                    @Suppress("UNCHECKED_CAST")
                    val configuredPermissions = configuration.a as Set<String>?
                    Log.w(
                        com.facebook.login.v.c,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult()."
                    )
                    // The request gets an unmodifiable copy of the configured set, or an empty set
                    // if none was stored.
                    val requestPermissions = Collections.unmodifiableSet(
                        if (configuredPermissions != null) HashSet<String>(configuredPermissions) else HashSet<String>()
                    )
                    val request = LoginClient.Request(
                        com.facebook.t.c(),
                        UUID.randomUUID().toString(),
                        requestPermissions,
                        configuration.b as String
                    )
                    request.y = com.facebook.appevents.n.f()
                    request.C = null
                    request.D = false
                    request.F = false
                    request.G = false
                    val loginLogger = com.facebook.login.u.a(baseActivity)
                    if (loginLogger != null) {
                        // F was set to false just above, so the name fb_mobile_login_start is the
                        // one used.
                        val eventName = if (request.F) "foa_mobile_login_start" else "fb_mobile_login_start"
                        // Skipped when CrashGuard has disabled this logger. Any throwable while
                        // building or logging the event goes to CrashGuard.handle instead of
                        // leaving onClick.
                        if (!CrashGuard.isDisabled(loginLogger)) {
                            try {
                                val bundle = com.facebook.login.q.b(request.x)
                                try {
                                    val extras = JSONObject()
                                    extras.put("login_behavior", "NATIVE_WITH_FALLBACK")
                                    extras.put("request_code", com.appsflyer.internal.f.a(1))
                                    extras.put("permissions", TextUtils.join(",", request.u))
                                    extras.put("default_audience", request.v_3.toString())
                                    extras.put("isReauthorize", request.y)
                                    val facebookVersion = loginLogger.c
                                    if (facebookVersion != null) {
                                        extras.put("facebookVersion", facebookVersion)
                                    }
                                    val targetApp = request.E
                                    if (targetApp != null) {
                                        extras.put("target_app", targetApp.n)
                                    }
                                    bundle.putString("6_extras", extras.toString())
                                } catch (e: JSONException) {
                                    // the event is logged without extras
                                }
                                val loggerImpl = loginLogger.a
                                // The bundle reaches the logger only when com.facebook.J.c()
                                // returns true.
                                if (com.facebook.J.c()) {
                                    (loggerImpl.n as com.facebook.appevents.k).g(bundle, eventName)
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(loginLogger, e)
                            }
                        }
                    }
                    com.facebook.internal.j.b(com.appsflyer.internal.f.a(1), com.facebook.login.t(manager))
                    val intent = Intent()
                    intent.setClass(com.facebook.t.b(), FacebookActivity::class.java)
                    intent.action = com.appsflyer.internal.f.e(request.n)
                    val requestBundle = Bundle()
                    requestBundle.putParcelable("request", request)
                    intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
                    var started = false
                    // The launch needs an activity that resolves the intent. If none resolves, or
                    // the start throws ActivityNotFoundException, started stays false.
                    if (com.facebook.t.b().packageManager.resolveActivity(intent, 0) != null) {
                        try {
                            baseActivity.startActivityForResult(intent, com.appsflyer.internal.f.a(1))
                            started = true
                        } catch (e: ActivityNotFoundException) {
                            // reported as a failed login below
                        }
                    }
                    // The failure is passed to v.c together with the request and then thrown, so
                    // it propagates out of onClick.
                    if (!started) {
                        val exception = com.facebook.n(
                            "Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest."
                        )
                        com.facebook.login.v.c(baseActivity, 3, null, exception, false, request)
                        throw exception
                    }
                } else {
                    // Here onError runs before the log, the reverse of the order in the Google
                    // path.
                    onError.invoke(Exception("signIn:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 "))
                    val logTree = Logger.tree
                    logTree.tag("FacebookLoginHelper")
                    logTree.log("signIn:\u5f53\u524dActivity \u5df2\u88ab\u56de\u6536 ")
                }
                // Runs after either Facebook branch that does not throw. The activity therefore
                // holds the helper's callback manager even when the activity reference was gone.
                activity.callbackManager = facebookLoginHelper.facebookHelper
            }

            2 -> {
                activity.startLogin(null, "google")
            }

            else -> {
                // Any loginType outside 0 to 2 acts like pressing back.
                activity.onBackPressedDispatcher.onBackPressed()
            }

        }
    }
}
