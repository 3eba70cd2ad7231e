/*
 * Handles a tap on one option of ShareNewsDialog, and the action code fixed at construction picks
 * the behaviour: 0 only closes the dialog, 1 copies the news link, 2 shares the link through the
 * Facebook SDK dialog, 3 to 6 send the share text to one app package, and any other code opens the
 * system chooser. Each branch other than 0 records an analytics event and then dismisses the
 * dialog. The private helpers below resolve the link and the host activity, open a URL and build
 * the plain-text ACTION_SEND intent. launchShareTo returns false when startActivity throws, and
 * that result drives both the fallbacks and the _y/_n analytics tags.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.facebook.share.model.ShareLinkContent
import com.elteren.news.radar.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import app.core.AppUtils2.getStringById
import info.garlalix.news.model.News

/**
 * One listener per dialog option: action selects the branch, and dialog supplies the context,
 * news, share texts and the source tag from.
 */
class ShareOptionClickListener(val dialog: ShareNewsDialog, val action: Int) : View.OnClickListener {

    /**
     * The tapped view is never read; everything comes from dialog and action.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Closes the dialog without sharing or tracking anything.
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // The event is sent before the clipboard is touched, so it is recorded even if the
                // copy then throws.
                Analytics.tracker().sendEvent("news_share_link", arrayOf(
                        "from" to dialog.from
                ))
                val context = dialog.context
                // getLink turns a null news link into an empty string, so an empty clip is copied
                // instead of failing.
                val link = dialog.news.getLink()
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(getStringById(R.string.share), link))
                Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            2 -> {
                // If the dialog context resolves to no activity, this branch does nothing at all:
                // no share, no analytics, no dismiss.
                dialog.context.findActivity()?.apply {
                    val shareText = dialog.shareText
                    val shareUrl = dialog.news.getLink()
                    // The same request code goes to the dialog and to ShareResultCallback below.
                    val requestCode = FacebookShareDialog.DEFAULT_REQUEST_CODE
                    val shareDialog = FacebookShareDialog(this, requestCode).apply {
                        shouldFailOnDataError = true
                    }
                    // Register the static callback for the share request code
                    if (!CrashShield.isObjectCrashing(ShareCallbackRegistration::class.java)) {
                        // Registration is skipped when CrashShield already flags the registration
                        // class, and a throw during it goes to CrashShield instead of propagating.
                        try {
                            com.facebook.internal.j.b(requestCode, ShareResultCallback(requestCode))
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(ShareCallbackRegistration::class.java, e)
                        }
                    }
                    var success = true
                    // When link content can be shown neither natively nor on the web, the user
                    // sees share_error and the share is tracked as fb_n.
                    if (FacebookShareDialog.canShowNative(ShareLinkContent::class.java)
                            || FacebookShareDialog.canShowWeb(ShareLinkContent::class.java)
                    ) {
                        val builder = LinkContentBuilder(13, false)
                        builder.text = shareText
                        builder.url = Uri.parse(shareUrl)
                        val content = ShareLinkContent(builder)
                        // A handler list is installed only when the dialog has none, and its order
                        // (2, 1, 4, 0, 3) is the order tried in the loop below.
                        if (shareDialog.modeHandlers == null) {
                            shareDialog.modeHandlers = arrayListOf(
                                    ShareModeHandler(shareDialog, 2),
                                    ShareModeHandler(shareDialog, 1),
                                    ShareModeHandler(shareDialog, 4),
                                    ShareModeHandler(shareDialog, 0),
                                    ShareModeHandler(shareDialog, 3)
                            )
                        }
                        val handlers = shareDialog.modeHandlers as List<ShareModeHandler>
                        // Use the first mode handler that can show the content
                        var appCall: com.facebook.internal.b? = null
                        for (handler in handlers) {
                            // Types 0 and 3 never match, type 1 always matches, type 2 needs web
                            // support and any other type (here 4) needs native support; for
                            // example, with web unavailable handler 2 is skipped and handler 1 is
                            // taken.
                            val canShow = when (handler.type) {
                                0, 3 -> false
                                1 -> true
                                2 -> FacebookShareDialog.canShowWeb(content.javaClass)
                                else -> FacebookShareDialog.canShowNative(content.javaClass)
                            }
                            if (!canShow) {
                                continue
                            }
                            // A com.facebook.n thrown while the call is built is paired with a
                            // base call through W.R, so the share still goes on; other exceptions
                            // propagate.
                            appCall = try {
                                handler.createAppCall(content)
                            } catch (e: com.facebook.n) {
                                shareDialog.createBaseAppCall().also {
                                    com.facebook.internal.W.R(it, e)
                                }
                            }
                            // Only the first handler that can show the content is used.
                            break
                        }
                        // When no handler matched, a base call is paired with an explanatory
                        // exception, so the launch steps below always have a call.
                        val call = appCall ?: shareDialog.createBaseAppCall().also {
                            com.facebook.internal.W.R(it,
                                    com.facebook.n("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."))
                        }
                        // A host that owns a result registry launches through a registered
                        // launcher; any other host uses startActivityForResult.
                        val hostActivity = shareDialog.activity
                        if (hostActivity is ResultRegistryOwner) {
                            // Launch through the activity result registry
                            val registry = hostActivity.activityResultRegistry
                            // Every read from call is guarded: if CrashShield flags the call or
                            // the read throws, the intent becomes null and the request code 0.
                            val requestIntent: Intent? = if (!CrashShield.isObjectCrashing(call)) {
                                try {
                                    call.a
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(call, e)
                                    null
                                }
                            } else {
                                null
                            }
                            // With no intent, nothing is registered or launched and call.c() is
                            // not reached.
                            if (requestIntent != null) {
                                val callRequestCode = if (!CrashShield.isObjectCrashing(call)) {
                                    try {
                                        call.b
                                    } catch (e: Throwable) {
                                        CrashShield.handleThrowable(call, e)
                                        0
                                    }
                                } else {
                                    0
                                }
                                // The callback receives the ref before the launcher exists, so the
                                // ref starts null and is filled as soon as registry.c returns.
                                val launcherRef = Ref.ObjectRef<ResultLauncher?>()
                                launcherRef.element = null
                                // The key embeds the request code, e.g. facebook-dialog-request-0
                                // when the code read fell back to 0.
                                val launcher = registry.c("facebook-dialog-request-$callRequestCode",
                                        com.facebook.internal.o(0),
                                        com.facebook.appevents.q(callRequestCode, launcherRef, 1))
                                launcherRef.element = launcher
                                // In both paths the launch comes before call.c().
                                launcher.launch(requestIntent)
                                call.c()
                            }
                        } else {
                            // Here the intent can stay null and the code 0 when CrashShield steps
                            // in, and both go to startActivityForResult as they are.
                            var requestIntent: Intent? = null
                            var callRequestCode = 0
                            if (!CrashShield.isObjectCrashing(call)) {
                                try {
                                    requestIntent = call.a
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(call, e)
                                }
                            }
                            if (!CrashShield.isObjectCrashing(call)) {
                                try {
                                    callRequestCode = call.b
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(call, e)
                                }
                            }
                            hostActivity.startActivityForResult(requestIntent, callRequestCode)
                            call.c()
                        }
                    } else {
                        Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show()
                        success = false
                    }
                    // fb_y covers any path that got past the support check, even one that ended on
                    // a base call.
                    NewsAnalytics.trackNewsShareApp(dialog.from, if (success) "fb_y" else "fb_n")
                    dialog.dismiss()
                }
            }
            3 -> {
                val context = dialog.context
                // This branch shares shareContent, not the shareText used by the link share.
                val shareText = dialog.shareContent
                var shareSuccess = true
                // The app share appends the url_gp string on a new line; if that package can't
                // take it, the web share URL is opened with only the text, URL-encoded as UTF-8
                // (e.g. a b becomes a+b).
                if (!launchShareTo(context, "$shareText\n${getStringById(R.string.url_gp)}", "com.twitter.android")) {
                    val encodedText = try {
                        URLEncoder.encode(shareText, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        throw RuntimeException("URLEncoder.encode() failed for $shareText")
                    }
                    context.openUrl("http://twitter.com/share?" + "text=$encodedText")
                    // The web fallback is tracked as tt_n even though the user can still share
                    // from the browser.
                    shareSuccess = false
                }
                NewsAnalytics.trackNewsShareApp(dialog.from, if (shareSuccess) "tt_y" else "tt_n")
                dialog.dismiss()
            }
            4 -> {
                dialog.context.findActivity()?.apply {
                    var shareSuccess = true
                    val shareText = dialog.shareContent
                    try {
                        // The intent is aimed at the com.facebook.katana package; any of its
                        // ACTION_SEND activities whose class name contains Default becomes the
                        // explicit target, and with several matches the last one wins.
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareText)
                            setPackage("com.facebook.katana")
                            // With no match the intent keeps only the package, and Android
                            // resolves the activity.
                            packageManager.queryIntentActivities(this, PackageManager.MATCH_ALL).forEach {
                                if (it.activityInfo.name.contains("Default")) {
                                    setClassName("com.facebook.katana", it.activityInfo.name)
                                }
                            }
                        }.also {
                            startActivity(it)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                        shareSuccess = false
                    }
                    NewsAnalytics.trackNewsShareApp(dialog.from, if (shareSuccess) "fbg_y" else "fbg_n")
                    dialog.dismiss()
                }
            }
            5 -> {
                val context = dialog.context
                var waInstalled = true
                // com.whatsapp is tried first, and com.whatsapp.w4b only when that launch fails;
                // if both fail, the user sees share_error and wa_n is tracked.
                if (!launchShareTo(context, dialog.shareContent, "com.whatsapp") && !launchShareTo(context, dialog.shareContent, "com.whatsapp.w4b")) {
                    Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show()
                    waInstalled = false
                }
                NewsAnalytics.trackNewsShareApp(dialog.from, if (waInstalled) "wa_y" else "wa_n")
                dialog.dismiss()
            }
            6 -> {
                val context = dialog.context
                var tgInstalled = true
                // Only one package is tried, with no web fallback.
                if (!launchShareTo(context, dialog.shareContent, "org.telegram.messenger")) {
                    Toast.makeText(context, R.string.share_error, Toast.LENGTH_SHORT).show()
                    tgInstalled = false
                }
                NewsAnalytics.trackNewsShareApp(dialog.from, if (tgInstalled) "tg_y" else "tg_n")
                dialog.dismiss()
            }
            else -> {
                // more is tracked before the chooser opens, and launchShareTo's result is ignored,
                // so a failed launch still counts.
                NewsAnalytics.trackNewsShareApp(dialog.from, "more")
                launchShareTo(dialog.context, dialog.shareContent, null)
                dialog.dismiss()
            }
        }
    }

}

/** The link of the news that a share carries. */
private fun News.getLink(): String = link.orEmpty()

/** The activity this context belongs to, or null. */
private fun Context.findActivity(): android.app.Activity? = AppUtils3.findActivity(this)

/** Opens [url] in the browser. */
private fun Context.openUrl(url: String) = BrowserLauncher.openUrl(this, url)

/**
 * Shares [text] as plain text to the app [packageName] (any app the user picks when null); false
 * when that app isn't there to take it.
 */
private fun launchShareTo(context: Context, text: String, packageName: String?): Boolean {
    // The same plain-text send intent serves every app-specific branch and the chooser.
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
        if (packageName != null) setPackage(packageName)
    }
    // Without a package the send intent is wrapped in a chooser with no title; with a package it
    // goes straight to that app.
    val intent = if (packageName == null) Intent.createChooser(send, null) else send
    // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
    // startActivity throws.
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: Exception) {
        false
    }
}

/** The link content the builder holds. */
private fun ShareLinkContent(builder: LinkContentBuilder): ShareLinkContent = builder.build()

/**
 * ActivityResultRegistry.register under its R8 short name: registers [callback] for the results of
 * [contract] under [key]; the launcher takes any input.
 */
@Suppress("UNCHECKED_CAST")
private fun androidx.activity.result.ActivityResultRegistry.c(
    key: String,
    contract: androidx.activity.result.contract.ActivityResultContract<*, *>,
    callback: androidx.activity.result.ActivityResultCallback<*>
): androidx.activity.result.ActivityResultLauncher<Any?> =
    register(
        key,
        contract as androidx.activity.result.contract.ActivityResultContract<Any?, Any?>,
        callback as androidx.activity.result.ActivityResultCallback<Any?>
    )
