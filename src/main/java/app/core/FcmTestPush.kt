/*
 * Sends the device's FCM token and a body content string as a broadcast to a separate test tool
 * package, then shows a toast. If either value is missing, the send stops with a debug log and no
 * broadcast.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.widget.Toast

class FcmTestPush(private val context: Context) {

    suspend fun send() {
        val token = Analytics.appConfig().fcmToken()
        if (token.isEmpty()) {
            val logger = LoggerHolder.logger
            logger.tag("FcmTestTool")
            logger.debug("fcm client token is empty")
            return
        }
        // A null or empty body aborts just like an empty token; a result that is not a String
        // throws on the cast.
        val bodyContent = PushIntentFactory.fetchBodyContent("period") as String?
        if (bodyContent.isNullOrEmpty()) {
            val logger = LoggerHolder.logger
            logger.tag("FcmTestTool")
            logger.debug("fcm body content is null or empty")
            return
        }

        val intent = Intent("com.fcm.test.tool.push_fcm")
        // Setting the package limits delivery to receivers in that package.
        intent.`package` = "com.fcm.test.tool"
        intent.putExtra("client_token", Analytics.appConfig().fcmToken())
        intent.putExtra("body_content", bodyContent)
        context.sendBroadcast(intent)
        Toast.makeText(context, "push fcm success", Toast.LENGTH_SHORT).show()
    }
}
