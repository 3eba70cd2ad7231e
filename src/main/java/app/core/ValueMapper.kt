package app.core

/** Maps one value of a flow to the value sent downstream. */
fun interface ValueMapper {
    suspend fun map(value: Any?): Any?
}
