package app.core

/** Maps an input to a result. */
interface ResultMapper {
    fun apply(input: Any?): Any?
}
