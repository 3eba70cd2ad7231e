/*
 * Adapts the callback-based Android MeasurementManager to suspend functions. Each public open
 * method only forwards to a private implementation, so subclasses can override the public entry
 * points. The status, source and trigger calls suspend in suspendCancellableCoroutine and give the
 * platform a TaskExecutor(1) plus a ContinuationReceiver wrapping the continuation, so the caller
 * resumes only when the platform reports back. runTransaction instead runs a MeasurementTask built
 * from this client through ScopeBuilders.withScope.
 */
package app.core

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds the platform manager that every platform call in this class goes through.
 */
abstract class MeasurementClient(
    val mMeasurementManager: MeasurementManager
) {
    open suspend fun deleteRegistrations(request: DeletionRequest?) {
        deleteRegistrationsImpl(request)
    }

    /**
     * The Int returned is whatever value ContinuationReceiver resumes the continuation with.
     */
    open suspend fun getMeasurementStatus(): Int {
        return getMeasurementStatusImpl()
    }

    /**
     * A null inputEvent is passed on to the platform unchanged.
     */
    open suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        registerSourceImpl(uri, inputEvent)
    }

    open suspend fun runTransaction(request: TransactionRequest?) {
        runTransactionImpl(request)
    }

    open suspend fun registerTrigger(uri: Uri) {
        registerTriggerImpl(uri)
    }

    open suspend fun registerWebSource(request: WebSourceRequest?) {
        registerWebSourceImpl(request)
    }

    open suspend fun registerWebTrigger(request: WebTriggerRequest?) {
        registerWebTriggerImpl(request)
    }

    private suspend fun deleteRegistrationsImpl(request: DeletionRequest?) {
        suspendCancellableCoroutine<Any?> {
            // No platform call is made for this request; it always fails
            throw NullPointerException()
        }
    }

    private suspend fun getMeasurementStatusImpl(): Int {
        return suspendCancellableCoroutine { continuation ->
            mMeasurementManager.getMeasurementApiStatus(
                TaskExecutor(1),
                ContinuationReceiver(continuation)
            )
        }
    }

    private suspend fun registerSourceImpl(uri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any?> { continuation ->
            mMeasurementManager.registerSource(
                uri,
                inputEvent,
                TaskExecutor(1),
                ContinuationReceiver(continuation)
            )
        }
    }

    private suspend fun runTransactionImpl(request: TransactionRequest?) {
        ScopeBuilders.withScope(MeasurementTask(this, null))
    }

    private suspend fun registerTriggerImpl(uri: Uri) {
        suspendCancellableCoroutine<Any?> { continuation ->
            mMeasurementManager.registerTrigger(
                uri,
                TaskExecutor(1),
                ContinuationReceiver(continuation)
            )
        }
    }

    private suspend fun registerWebSourceImpl(request: WebSourceRequest?) {
        suspendCancellableCoroutine<Any?> {
            // No platform call is made for this request; it always fails
            throw NullPointerException()
        }
    }

    private suspend fun registerWebTriggerImpl(request: WebTriggerRequest?) {
        suspendCancellableCoroutine<Any?> {
            // No platform call is made for this request; it always fails
            throw NullPointerException()
        }
    }
}
