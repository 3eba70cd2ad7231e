package app.core

import com.elteren.news.radar.ui.GuideOpenActivity
import kotlinx.coroutines.delay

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
