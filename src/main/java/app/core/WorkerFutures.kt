package app.core

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import java.util.WeakHashMap

private val workerFutures = WeakHashMap<CoroutineWorker, SettableFuture<ListenableWorker.Result>>()

/**
 * The future a coroutine worker's result (or failure) is set on when its work runs through
 * doWorkCoroutine: one per worker, made on first use. The served WorkManager's CoroutineWorker
 * keeps its own future internal, so the worker's future is kept here.
 */
val CoroutineWorker.future: SettableFuture<ListenableWorker.Result>
    get() = synchronized(workerFutures) { workerFutures.getOrPut(this) { SettableFuture.create() } }
