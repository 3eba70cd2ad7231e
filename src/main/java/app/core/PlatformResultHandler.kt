/*
 * Handles an activity result for a fixed request code. It returns false unless
 * com.facebook.internal.b.a, given the value N.i takes from the intent and the request code,
 * yields a record. The record's b() goes to K.a, and a non-null result goes to W.i. Then either an
 * exception goes to PushTypeUtils or the result bundle goes to handleShareResult. Each throwable
 * goes to CrashShieldGuard.handleException, and isShielded skips each step.
 */
package app.core

import android.content.Intent
import app.core.Ir0 as PushTypeUtils
import android.os.Bundle
import com.facebook.internal.i

class PlatformResultHandler(private val requestCode: Int) : i {
    override fun a(resultCode: Int, intent: Intent?): Boolean {
        val requestCode = this.requestCode
        // If this is null, the record is still passed on, but the method returns true without
        // reporting anything.
        val accessTokenManager = if (CrashShieldGuard.isShielded(PushTypeUtils::class.java)) null else try { AdEventTools() } catch (th: Throwable) { CrashShieldGuard.handleException(PushTypeUtils::class.java, th); null }
        if (CrashShieldGuard.isShielded(PushTypeUtils::class.java)) return false
        return try {
            val resultProcessor: com.facebook.internal.b? = if (CrashShieldGuard.isShielded(PushTypeUtils::class.java)) null else try {
                val uuid = com.facebook.internal.N.i(intent)
                if (uuid != null) com.facebook.internal.b.a(uuid, requestCode) else null
            } catch (th: Throwable) { CrashShieldGuard.handleException(PushTypeUtils::class.java, th); null }
            if (resultProcessor == null) return false
            val callId = resultProcessor.b()
            val staticState = com.facebook.internal.K.a
            val cacheFile = com.facebook.internal.K.a(callId, false)
            if (cacheFile != null) com.facebook.internal.W.i(cacheFile)
            if (accessTokenManager == null) return true
            val exception = com.facebook.internal.N.k(com.facebook.internal.N.j(intent))
            if (exception != null) {
                // An exception of type com.facebook.p goes to Z; any other exception goes to a0.
                if (exception is com.facebook.p) PushTypeUtils.Z() else PushTypeUtils.a0(exception)
            } else {
                val accessTokenManager2: Bundle? = if (CrashShieldGuard.isShielded(com.facebook.internal.N::class.java)) null else try {
                    val protocolBundle = com.facebook.internal.N.o(intent)
                    val extras = intent?.extras
                    // When N.p accepts the bundle from N.o, only the nested RESULT_ARGS bundle is
                    // reported; otherwise all extras are reported, and they may be null.
                    if (com.facebook.internal.N.p(protocolBundle) && extras != null) extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS") else extras
                } catch (th: Throwable) { CrashShieldGuard.handleException(com.facebook.internal.N::class.java, th); null }
                accessTokenManager.handleShareResult(accessTokenManager2)
            }
            true
        } catch (th: Throwable) { CrashShieldGuard.handleException(PushTypeUtils::class.java, th); false }
    }
}
