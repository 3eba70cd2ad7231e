// Stands in for the R8 short names of the Facebook SDK's LoginClient.Request members and its short constructor (no served version holds these names).

package app.core

import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginClient
import com.facebook.login.LoginTargetApp

/** A read-permission login request of [applicationId] for [permissions], with the default behaviour, audience and app. */
@Suppress("FunctionName")
fun LoginClient.Companion.Request(
    applicationId: String,
    authId: String,
    permissions: Set<String>,
    nonce: String
): LoginClient.Request =
    // The SDK keeps this constructor to itself, so it is called through reflection.
    LoginClient.Request::class.java.getConstructor(
        LoginBehavior::class.java,
        Set::class.java,
        DefaultAudience::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        LoginTargetApp::class.java,
        String::class.java
    ).newInstance(
        LoginBehavior.NATIVE_WITH_FALLBACK,
        permissions,
        DefaultAudience.FRIENDS,
        "rerequest",
        applicationId,
        authId,
        LoginTargetApp.FACEBOOK,
        nonce
    )

/** loginBehavior */
val LoginClient.Request.n: LoginBehavior get() = loginBehavior

/** permissions */
val LoginClient.Request.u: Set<String> get() = permissions

/** defaultAudience */
val LoginClient.Request.v_3: DefaultAudience get() = defaultAudience

/** authId */
val LoginClient.Request.x: String get() = authId

/** isRerequest */
var LoginClient.Request.y: Boolean
    get() = isRerequest
    set(value) {
        isRerequest = value
    }

/** messengerPageId */
var LoginClient.Request.C: String?
    get() = messengerPageId
    set(value) {
        messengerPageId = value
    }

/** resetMessengerState */
var LoginClient.Request.D: Boolean
    get() = resetMessengerState
    set(value) {
        resetMessengerState = value
    }

/** loginTargetApp */
val LoginClient.Request.E: LoginTargetApp get() = loginTargetApp

/** isFamilyLogin */
var LoginClient.Request.F: Boolean
    get() = isFamilyLogin
    set(value) {
        isFamilyLogin = value
    }

/** shouldSkipAccountDeduplication */
var LoginClient.Request.G: Boolean
    get() = shouldSkipAccountDeduplication()
    set(value) {
        setShouldSkipAccountDeduplication(value)
    }

/** The name of the target app. */
val LoginTargetApp.n: String get() = toString()
