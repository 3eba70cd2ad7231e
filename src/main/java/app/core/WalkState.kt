package app.core

import java.io.File

/**
 * One directory level of a file tree walk: each getRoot call yields the next file of [rootDir]'s
 * level, or null when the level is done.
 */
abstract class WalkState(@JvmField val rootDir: File) {
    abstract fun getRoot(): File?
}
