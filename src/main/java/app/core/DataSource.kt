package app.core

/** Something that fetches its data when asked; [fetch] returns once the data is in. */
fun interface DataSource {
    suspend fun fetch()
}
