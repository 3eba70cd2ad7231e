package app.core

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.renrafen.lib.statistical.facebook.FacebookEvent

/**
 * Debug aid of the feed page: shows the deferred deep link Facebook handed over (an
 * "analysis://authority?..." link) so the tester can check what the install carried.
 */
class DeepLinkDialog(context: Context) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle("Deep link")
        setMessage(FacebookEvent.getInstance().deepLink.orEmpty())
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
        super.onCreate(savedInstanceState)
    }
}
