package app.core

import androidx.lifecycle.MutableLiveData

/** A shown ad's session; [state] tells observers when the ad should be released. */
class AdSession {
    val state: MutableLiveData<Any?> = MutableLiveData()
}
