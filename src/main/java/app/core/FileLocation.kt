/*
 * Passes a file, an optional second file and a reason unchanged to FileOperationException.
 */
package app.core

class FileLocation(
    file: java.io.File,
    other: java.io.File? = null,
    reason: String? = null,
) : FileOperationException(file, other, reason)
