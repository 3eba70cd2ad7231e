package app.core

/** A store whose rows can all be deleted at once. */
interface Deletable {
    suspend fun deleteAll()
}
