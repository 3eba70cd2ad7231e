// Stands in for MP, the R8 name of Room's InvalidationTracker: it keeps the table observers,
// and c() removes one.
package app.core

import java.util.concurrent.CopyOnWriteArraySet

open class MP {
    private val observers = CopyOnWriteArraySet<JP>()

    fun c(observer: JP) {
        observers.remove(observer)
    }
}
