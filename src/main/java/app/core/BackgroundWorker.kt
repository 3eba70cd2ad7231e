/*
 * Each instance does a single job in call(), chosen by kind, and casts payload to the type that
 * branch needs. A payload of the wrong type therefore fails with a ClassCastException when the
 * worker runs, not when it is built. Kinds 3 to 5 repeat one transactional update, and kind 6
 * renders a view. Any other kind blocks on an analytics lookup.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import androidx.room.RoomDatabase as DatabaseHandle
import app.core.DaoHolder
import app.core.DaoHolder as NavigationSession
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

// Runs one of several background jobs, selected by kind.
class BackgroundWorker(
    val payload: Any?,
    val kind: Int,
) : Callable<Any?> {

    /**
     * Holds the view only weakly, so a queued snapshot does not keep a detached view alive; kind 6
     * copes with it being collected.
     */
    constructor(rootView: View) : this(WeakReference(rootView), 6)

    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> { val self = payload as PlayerController
                // The work runs under the controller's monitor; with a null writer nothing happens
                // and null is returned.
                synchronized(self) { if (self.writer != null) {
                        self.trim()
                        if (self.needsRebuild()) {
                            self.rebuild()
                            self.opCount = 0
                        }
                    } }
                return null
            }
            1 -> { val proxy = payload as JsReplyProxyBoundaryInterface
                return ReplyProxyWrapper().also { it.delegate = proxy }
            }
            2 -> { val self = payload as AsyncLoaderTask
                // Set before any work, so the flag is true even if loading throws.
                self.invoked.set(true)
                var output: Any? = null
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    output = self.loader.onLoadInBackground()
                    Binder.flushPendingCommands()
                } catch (ie: Throwable) {
                    // A failure flags the task cancelled and rethrows, while the finally block
                    // still posts a null output.
                    self.cancelled.set(true)
                    throw ie
                } finally {
                    self.postResult(output)
                }
                return output
            }
            3 -> { val cfg = payload as DbTransactionHolder
                val db = cfg.statement as NewsDatabase2
                val supportDb = db.acquire()
                val room = cfg.database as DatabaseHandle
                // setTransactionSuccessful is reached only after the update returns, so a throwing
                // update ends the transaction unmarked and Room rolls it back; the statement is
                // released either way.
                room.beginTransaction()
                try {
                    supportDb.executeUpdateDelete()
                    room.setTransactionSuccessful()
                    return Unit
                } finally {
                    room.endTransaction()
                    db.release(supportDb)
                }
            }
            // NavigationSession is an import alias of DaoHolder, so kinds 4 and 5 cast to the same
            // type and repeat kind 3's steps.
            4 -> { val cfg = payload as NavigationSession
                val db = cfg.statement as NewsDatabase2
                val supportDb = db.acquire()
                val room = cfg.database as DatabaseHandle
                room.beginTransaction()
                try {
                    supportDb.executeUpdateDelete()
                    room.setTransactionSuccessful()
                    return Unit
                } finally {
                    room.endTransaction()
                    db.release(supportDb)
                }
            }
            5 -> { val cfg = payload as DaoHolder
                val db = cfg.statement as NewsDatabase2
                val supportDb = db.acquire()
                val room = cfg.database as DatabaseHandle
                room.beginTransaction()
                try {
                    supportDb.executeUpdateDelete()
                    room.setTransactionSuccessful()
                    return Unit
                } finally {
                    room.endTransaction()
                    db.release(supportDb)
                }
            }
            6 -> { val ref = payload as WeakReference<View>
                val root = ref.get()
                return if (root != null && root.width != 0 && root.height != 0) {
                    // RGB_565 uses two bytes per pixel with no alpha, so a 1080 by 1920 view takes
                    // about 4 MB before JPEG quality 10 shrinks it.
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.RGB_565)
                    root.draw(Canvas(bitmap))
                    val out = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out)
                    // NO_WRAP keeps the text on one line; a collected or zero-sized view yields an
                    // empty string instead.
                    Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                } else ""
            }
            else -> { val analytics = payload as FirebaseAnalytics
                // Tasks.await blocks until the id task completes and throws on the main thread, so
                // this kind must run on a worker thread.
                return com.google.android.gms.tasks.Tasks.await(analytics.appInstanceId)
            }
        }
    }
}
