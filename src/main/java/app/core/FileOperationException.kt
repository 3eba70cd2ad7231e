/*
 * An IOException whose message is given directly or built from a file, an optional second file and
 * an optional reason.
 */
package app.core

import java.io.File
import java.io.IOException

open class FileOperationException : IOException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    /**
     * E.g. a.txt, b.txt and "exists" give "a.txt -> b.txt: exists"; with both nulls it is just
     * "a.txt".
     */
    constructor(file: File, other: File?, reason: String?) : super(buildString {
        append(file.toString())
        if (other != null) append(" -> $other")
        if (reason != null) append(": $reason")
    })
}
