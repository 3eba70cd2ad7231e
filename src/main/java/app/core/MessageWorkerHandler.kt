package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message

/** Runs on a worker looper and hands every message to the sender its [owner] holds. */
class MessageWorkerHandler(private val owner: MultiRoleHolder, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        (owner.secondary as MessageSender).send(msg.what, msg.obj)
    }
}
