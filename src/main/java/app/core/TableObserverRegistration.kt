package app.core

import androidx.room.InvalidationTracker
import java.util.WeakHashMap

// The app's table observers ([TableObserver], whose base stands for Room's observer under its R8
// name) registered with Room's own InvalidationTracker: each one is wrapped in a Room observer of
// the same tables, which hands the changed tables on to it.

private val roomObservers = WeakHashMap<TableObserver, InvalidationTracker.Observer>()

/** Registers [observer] with this tracker: it is told of changes to its tables from now on. */
fun InvalidationTracker.addObserver(observer: TableObserver) {
    val wrapper = synchronized(roomObservers) {
        roomObservers.getOrPut(observer) {
            object : InvalidationTracker.Observer(observer.tables.map { it }.toTypedArray()) {
                override fun onInvalidated(tables: Set<String>) = observer.a(tables)
            }
        }
    }
    addObserver(wrapper)
}

/** Unregisters [observer]; nothing happens when it was not registered. */
fun InvalidationTracker.removeObserver(observer: TableObserver) {
    val wrapper = synchronized(roomObservers) { roomObservers.remove(observer) } ?: return
    removeObserver(wrapper)
}
