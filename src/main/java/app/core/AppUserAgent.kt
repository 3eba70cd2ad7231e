package app.core

/** The User-Agent the app's image requests send. */
object AppUserAgent {
    suspend fun get(): String = AppUtils2.ensureUserAgent()
}

/** A read-only copy of [list]; later changes to [list] don't show in it. */
fun <T> immutableCopy(list: List<T>): List<T> = java.util.Collections.unmodifiableList(ArrayList(list))
