package app.core

import android.os.Handler
import android.os.Message

/**
 * Callback of a handler its owner makes; kind says which owner built it. No message is consumed
 * here, so each one goes on to the handler's own handleMessage.
 */
class MessageCallback(val owner: Any?, val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
