package app.core

import com.elteren.news.radar.ui.GuideOpenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

suspend fun animateGuideArrow(
    activity: GuideOpenActivity,
    binding: ContentBinding
) {
    while (true) {
        (activity.slideAnimation ?: return).let {
            binding.image.startAnimation(it)
        }
        delay(2500L)
    }
}

/** The guide page's arrow job as a launchable block: runs [animateGuideArrow]. */
class GuideArrowAnimator(
    private val activity: GuideOpenActivity,
    private val binding: ContentBinding,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(activity: GuideOpenActivity, binding: ContentBinding, completion: Continuation<*>?) : this(activity, binding)

    override suspend fun invoke(scope: CoroutineScope) = animateGuideArrow(activity, binding)
}
