/*
 * Keeps the binder received on connection and counts down a one-count latch on either a real or a
 * null binding, so a thread waiting on it can stop blocking.
 */
package app.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class BoundServiceConnection : ServiceConnection {
    var binder: IBinder? = null
    val connectedLatch: CountDownLatch = CountDownLatch(1)

    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
