package app.core

import com.google.android.gms.tasks.OnSuccessListener

/** Success hooks of the ad library's start-up tasks, by kind: 6 logs the Firebase installation id. */
class TaskSuccessListener(private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        if (kind == 6) AdLog.debug("FirebaseInstallations id: $result")
    }
}
