package app.core

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.lang.reflect.Field

/**
 * Reads the messaging client's private parts that the token saving needs, by reflection: its app
 * ([a]), its context ([b]), its subtype ([e]) and its app metadata ([i]); [d] gives the token
 * store of a context.
 */
object FirebaseMessagingInternals {
    /** The token store of the messaging library: its preferences file. */
    class TokenStore(@JvmField val delegate: SharedPreferences)

    /** The app metadata of a messaging client; [a] is the app's version code. */
    class AppMetadata(private val metadata: Any?) {
        fun a(): String? {
            val target = metadata ?: return null
            val method = target.javaClass.getDeclaredMethod("getAppVersionCode")
            method.isAccessible = true
            return method.invoke(target) as String?
        }
    }

    @Volatile
    private var store: TokenStore? = null

    /** The token store; one per process, like the library's. */
    @JvmStatic
    @Synchronized
    fun d(context: Context): TokenStore =
        store ?: TokenStore(context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE))
            .also { store = it }

    internal fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val found: Field? = try {
                type.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                null
            }
            if (found != null) {
                found.isAccessible = true
                return found.get(owner)
            }
            type = type.superclass
        }
        throw IllegalStateException("No field $name in ${owner.javaClass.name}")
    }
}

/** The Firebase app of this messaging client. */
val FirebaseMessaging.a: FirebaseApp
    get() = FirebaseMessagingInternals.field(this, "firebaseApp") as FirebaseApp

/** The application context of this messaging client. */
val FirebaseMessaging.b: Context
    get() = FirebaseMessagingInternals.field(this, "context") as Context

/** The token subtype: empty for the default app, else the app's persistence key. */
fun FirebaseMessaging.e(): String = if ("[DEFAULT]" == a.name) "" else a.persistenceKey

/** The app metadata of this messaging client. */
val FirebaseMessaging.i: FirebaseMessagingInternals.AppMetadata
    get() = FirebaseMessagingInternals.AppMetadata(FirebaseMessagingInternals.field(this, "metadata"))

/** Fails with IllegalStateException when the app was deleted. */
fun FirebaseApp.ensureActive() {
    val method = FirebaseApp::class.java.getDeclaredMethod("checkNotDeleted")
    method.isAccessible = true
    try {
        method.invoke(this)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
    }
}
