/*
 * Builds an image request for imageView from model, then waits for the user agent and sets it as
 * the User-Agent header. It rounds all four corners by the dp_2 dimension and hands the result of
 * ParamUtils.build on the builder and loader to callback. The body is a state machine on label: 0
 * does the setup and may suspend in ensureUserAgent, and 1 resumes with the agent that was loaded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.widget.ImageView
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import info.garlalix.utils.R

class ImageLoadCoroutine11(
    val imageView: ImageView,
    val model: Any?,
    val callback: ResultCallback3,
    completion: Continuation?,
    val loader: RoundedIconDrawable
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Saved across the suspension so that the resumed call at label 1 can reuse them.
     */
    lateinit var headerName: String
    lateinit var builder: ImageRequestBuilder
    var label: Int = 0

    /**
     * Each invoke makes a fresh instance with the same captured values, so its label starts at 0.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        return ImageLoadCoroutine11(imageView, model, callback, completion, loader)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation) as ImageLoadCoroutine11).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var userAgent = result
        val requestBuilder: ImageRequestBuilder
        val name: String
        // label 1: resumed after the user agent has been loaded
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            requestBuilder = builder
            name = headerName
            // On resume, result carries either the user agent or a failure, and a failure is
            // rethrown here.
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            requestBuilder = ImageRequestBuilder(imageView.context)
            requestBuilder.model = model
            requestBuilder.into(imageView)
            name = "User-Agent"
            headerName = name
            builder = requestBuilder
            // Set before the call, so that if ensureUserAgent suspends, the later resume takes the
            // label-1 branch.
            label = 1
            val loaded = AppUtils2::ensureUserAgent.startCoroutineUninterceptedOrReturn(this)
            // If the call returned without suspending, its value is the agent and the work goes on
            // in this same call.
            if (loaded === suspended) {
                return suspended
            }
            userAgent = loaded
        }
        // Both paths reach this line with the agent in userAgent, which is cast to String.
        requestBuilder.header(name, userAgent as String)

        // The same radius is used for all four corners.
        val radius = CoroutineLauncher.getDimension(R.dimen.dp_2)
        requestBuilder.transformations = ListUtils.toImmutableList(
            arrayOf<ImageTransformation>(
                RoundedCornersTransformation(
                    radius,
                    radius,
                    radius,
                    radius
                )
            ).toList()
        )

        callback.onResult(ParamUtils.build(requestBuilder, loader, loader))
        return Unit
    }
}
