package app.core

import android.graphics.Bitmap
import android.widget.RemoteViews
import com.elteren.news.radar.R
import kotlin.coroutines.Continuation

/**
 * The suspended state of PushNotificationBuilder.buildRemoteViews while the comment picture
 * loads: the layout being built ([views]), the one the picture goes into ([target]), the step
 * ([label]) and the loader's [result].
 */
class RemoteViewsContinuation(completion: InterceptedContinuation) :
    InterceptedContinuation(completion as Continuation<Any?>) {
    var result: Any? = null
    var label: Int = 0
    var views: RemoteViews? = null
    var target: RemoteViews? = null

    /**
     * The picture has arrived: it goes into the layout (a null one keeps the default image) and
     * the finished layout is the result, as the last step of buildRemoteViews does.
     */
    override fun invokeSuspend(res: Any?): Any? {
        this.result = res
        ResultChecks.throwOnFailure(res)
        val bitmap = res as Bitmap?
        if (bitmap != null) {
            target!!.setImageViewBitmap(R.id.pushImageIv, bitmap)
        }
        return views
    }
}
