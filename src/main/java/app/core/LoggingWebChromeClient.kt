/*
 * Web chrome client whose console-message hook just returns the default WebChromeClient result.
 */
package app.core

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class LoggingWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage);
    }
}
