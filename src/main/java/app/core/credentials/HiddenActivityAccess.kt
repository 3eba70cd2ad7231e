package app.core.credentials

import android.os.ResultReceiver
import androidx.credentials.playservices.HiddenActivity

/**
 * Reads the private parts of the credentials library's HiddenActivity that its failure
 * listeners use: the default request code, the result receiver, and the failure report.
 */
object HiddenActivityAccess {
    private val defaultValueField by lazy {
        HiddenActivity::class.java.getDeclaredField("DEFAULT_VALUE").apply { isAccessible = true }
    }

    private val resultReceiverField by lazy {
        HiddenActivity::class.java.getDeclaredField("resultReceiver").apply { isAccessible = true }
    }

    private val setupFailureMethod by lazy {
        HiddenActivity::class.java.getDeclaredMethod(
            "setupFailure", ResultReceiver::class.java, String::class.java, String::class.java
        ).apply { isAccessible = true }
    }

    @JvmStatic
    fun defaultValue(): Int = defaultValueField.getInt(null)

    @JvmStatic
    fun resultReceiver(activity: HiddenActivity): ResultReceiver? = resultReceiverField.get(activity) as ResultReceiver?

    /** Sends the failure [errorType] with [message] to [receiver] and finishes the activity. */
    @JvmStatic
    fun setupFailure(activity: HiddenActivity, receiver: ResultReceiver, errorType: String, message: String) {
        setupFailureMethod.invoke(activity, receiver, errorType, message)
    }
}

/** HiddenActivity's default request code. */
val HiddenActivity.Companion.v: Int
    get() = HiddenActivityAccess.defaultValue()

/** The receiver HiddenActivity reports its result to. */
val HiddenActivity.n: ResultReceiver?
    get() = HiddenActivityAccess.resultReceiver(this)

/** Reports a failure through HiddenActivity's own setupFailure. */
fun HiddenActivity.a(receiver: ResultReceiver, errorType: String, message: String) =
    HiddenActivityAccess.setupFailure(this, receiver, errorType, message)
