/*
 * Offers a static walk that wraps a file and a direction in a new FileTreeWalk; both constructors
 * pass 0 to the base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.io.File
import kotlin.io.FileWalkDirection

open class FileWalkKt : FileWalkBase {
    constructor() : super(0)

    constructor(unused: Int) : super(0)

    companion object {
        @JvmStatic
        fun walk(file: File, direction: FileWalkDirection): FileTreeWalk {
            return FileTreeWalk(file, direction)
        }
    }
}
