package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.Analytics
import app.core.DebugLog
import app.core.NewsWorkData
import app.core.PushManager
import app.core.PushScene
import app.core.PushWorkEntity

/**
 * Runs a push work that PushManager.addWork scheduled with a delay, for when the process was not
 * alive to run it from its in-memory timer.
 */
class PushWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Missing or unknown type and scene end as success, so nothing is retried.
        val type = inputData.getString("type") ?: return Result.success()
        val sceneName = inputData.getString("scene") ?: return Result.success()
        val scene = PushScene.values().find { it.name == sceneName } ?: return Result.success()
        val pushId = inputData.getInt("PushWork.pushId", 0)
        val news = NewsWorkData.get(inputData)

        // The work runs here, so the timer of a live process must not run it again.
        val tag = synchronized(PushManager.workQueue) {
            val queued = PushManager.workQueue.find { it.tag in tags && it.type == type }
            if (queued != null) PushManager.workQueue.remove(queued)
            queued?.tag
        } ?: tags.firstOrNull { it != PushWork::class.java.name } ?: type

        PushManager.init(applicationContext, false)
        val task = PushManager.getPushTypes().find { it.channel == type }
        if (task == null) {
            DebugLog.log("PushWork no task for $type")
            return Result.success()
        }
        val work = PushWorkEntity(tag, type, scene, 0, data = news, pushId = pushId)
        Analytics.tracker().sendEvent(
            "push_work_start",
            "channel" to type,
            "type" to "work",
            "scene" to scene.name
        )
        task.pushNotify(work)
        return Result.success()
    }
}
