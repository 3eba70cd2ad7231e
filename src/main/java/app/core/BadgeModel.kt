package app.core

import androidx.lifecycle.MutableLiveData

/** The unread count a badge shows; [refresh] recounts it with [counter]. */
class BadgeModel(private val counter: () -> Int) {
    val count = MutableLiveData(0)

    fun refresh() {
        count.postValue(counter())
    }
}
