package x

/** The scope a coroutine block runs in, under the short name the compiled blocks use. */
typealias io = kotlinx.coroutines.CoroutineScope
