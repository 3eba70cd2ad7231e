package app.core

import com.elteren.news.radar.ui.location.EditLocationActivity

suspend fun loadLocation(activity: EditLocationActivity) {
    CoroutineRunner.collectEvent(LocationEvent::class, EditLocationCoroutine(activity, null))
}
