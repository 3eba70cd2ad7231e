package app.core

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

/**
 * Gets reCAPTCHA Enterprise tokens for the sign-in calls of [auth]: each tenant ("" for the
 * project) has a site key ([setSiteKey]); the client of a site key is made once and kept, unless a
 * fresh one is asked for.
 */
class RecaptchaTokenProvider(@JvmField val app: FirebaseApp?, @JvmField val auth: FirebaseAuth) {

    private val siteKeys = HashMap<String, String>()

    private val clients = HashMap<String, Task<RecaptchaTasksClient>>()

    @Synchronized
    fun setSiteKey(tenantId: String?, siteKey: String) {
        siteKeys[tenantId.orEmpty()] = siteKey
    }

    /**
     * A token for [action] under [tenantId]'s site key; [forceRefresh] makes a new client first.
     * Fails when the tenant has no site key or there is no app.
     */
    fun fetchToken(tenantId: String?, forceRefresh: Boolean, action: RecaptchaAction?): Task<String?> {
        val application = app?.applicationContext as? Application
            ?: return Tasks.forException(IllegalStateException("No Firebase app for reCAPTCHA"))
        val clientTask = synchronized(this) {
            val siteKey = siteKeys[tenantId.orEmpty()]
                ?: return Tasks.forException(IllegalStateException("No reCAPTCHA site key for tenant ${tenantId.orEmpty()}"))
            val cached = clients[siteKey]
            if (cached != null && !forceRefresh && !(cached.isComplete && !cached.isSuccessful)) {
                cached
            } else {
                Recaptcha.fetchTaskClient(application, siteKey).also { clients[siteKey] = it }
            }
        }
        return clientTask.onSuccessTask { client ->
            client!!.executeTask(action ?: RecaptchaAction.custom("")).continueWith { it.result as String? }
        }
    }
}
