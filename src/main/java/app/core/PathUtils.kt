@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE", "DEPRECATION_ERROR")

package app.core

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8 as toByteString
import okio.Path as FilePath

val slash: ByteString = "/".toByteString()

val backslash: ByteString = "\\".toByteString()

val slashOrBackslash: ByteString = "/\\".toByteString()

val dot: ByteString = ".".toByteString()

val dotDot: ByteString = "..".toByteString()

/**
 * Returns the length of the root prefix, or -1 for an empty or relative path. "\\server\share"
 * gives 8, the index of the backslash after "server".
 */
fun FilePath.getRootLength(): Int {
    if (bytes.size == 0) return -1
    if (bytes[0].toInt() == '/'.code) {
        // Absolute path.
        return 1
    }
    if (bytes[0].toInt() == '\\'.code) {
        if (bytes.size > 2 && bytes[1].toInt() == '\\'.code) {
            // UNC path (e.g. "\\server\share"): the root ends at the next backslash.
            val uncRootEnd = bytes.indexOf(backslash.internalArray(), 2)
            return if (uncRootEnd == -1) bytes.size else uncRootEnd
        } else {
            // Current drive rooted (e.g. "\windows").
            return 1
        }
    }
    // A byte must follow the colon, so "C:" alone and "C:/x" count as relative.
    if (bytes.size > 2 && bytes[1].toInt() == ':'.code && bytes[2].toInt() == '\\'.code) {
        // Drive absolute path (e.g. "C:\windows").
        val c = bytes[0].toInt().toChar()
        if (c in 'a'..'z' || c in 'A'..'Z') {
            return 3
        }
    }
    // Relative path.
    return -1
}

/**
 * Return the separator used in [path], checking `/` before `\`, or null if it contains neither.
 */
fun getVolumeSeparator(path: FilePath) = when {
    // A path that mixes both separators gets the slash, because slash is checked first.
    path.bytes.indexOf(slash) != -1 -> slash
    path.bytes.indexOf(backslash) != -1 -> backslash
    else -> null
}

/**
 * Given [base] and [child] paths, resolve [child] against [base] and return the resulting path.
 */
fun resolve(base: FilePath, child: FilePath, normalize: Boolean): FilePath {
    // A rooted child replaces base entirely and is returned without normalizing.
    if (child.getRootLength() != -1) {
        return child
    }
    if (child.volumeLetter != null) {
        return child
    }
    // The separator comes from base first, then child, then the platform default. The default
    // throws if it is neither `/` nor `\`.
    val volumeSeparator: ByteString = getVolumeSeparator(base)
        ?: getVolumeSeparator(child)
        ?: separatorOf(FilePath.DIRECTORY_SEPARATOR)
    val newPath = Buffer().apply {
        write(base.bytes)
        // An empty base yields just the child, with no leading separator. "a/b" and "c" give
        // "a/b/c".
        if (size > 0L) {
            write(volumeSeparator)
        }
        write(child.bytes)
    }
    return newPath.normalize(normalize)
}

/**
 * Read this [Buffer] as a [FilePath]. `.` and empty segments are dropped; when [backtrack] is set,
 * a `..` segment removes the segment before it.
 */
fun Buffer.normalize(backtrack: Boolean): FilePath {
    val prefix = Buffer()
    var separator: ByteString? = null
    var i = 0
    // Leading separators are consumed and counted. The first one fixes the separator used in the
    // output.
    while (rangeEquals(0L, slash) || rangeEquals(0L, backslash)) {
        val previousByte = readByte()
        if (separator == null) {
            separator = getSeparator(previousByte)
        }
        i++
    }
    // Two or more leading backslashes start a UNC path.
    val isUnc = i >= 2 && separator == backslash
    if (isUnc) {
        prefix.write(separator!!)
        prefix.write(separator)
    } else if (i > 0) {
        prefix.write(separator!!)
    } else {
        val nextSlash = indexOfElement(slashOrBackslash)
        if (separator == null) {
            separator = if (nextSlash == -1L) {
                separatorOf(FilePath.DIRECTORY_SEPARATOR)
            } else {
                getSeparator(this[nextSlash])
            }
        }
        // Keep a drive letter prefix such as "C:" or "C:\".
        if (separator == backslash && size >= 2L && this[1L] == ':'.code.toByte()) {
            // Check if char is a-z or A-Z
            val driveLetter = this[0L].toInt().toChar()
            if (driveLetter in 'a'..'z' || driveLetter in 'A'..'Z') {
                // "C:\x" keeps "C:\" and "C:x" keeps "C:". Either way the prefix bytes are
                // consumed from this buffer and the path counts as absolute.
                if (nextSlash == 2L) {
                    prefix.write(this, 3L)
                } else {
                    prefix.write(this, 2L)
                }
            }
        }
    }
    val isAbsolute = prefix.size > 0L

    val components = mutableListOf<ByteString>()
    while (!exhausted()) {
        val nextSlash = indexOfElement(slashOrBackslash)
        val part = when (nextSlash) {
            -1L -> readByteString(size)
            else -> readByteString(nextSlash).also { readByte() } // Skip the separator
        }
        if (part == dotDot) {
            when {
                // A `..` at an absolute root is dropped, so "/../a" becomes "/a".
                isAbsolute && components.isEmpty() -> continue
                // Relative paths keep leading `..`, so "../../a" stays. Without backtrack, every
                // `..` is kept.
                backtrack && (isAbsolute || components.isNotEmpty() && components.last() != dotDot) -> {
                    // In a UNC path the first component is the server name, and `..` never removes
                    // it.
                    if (isUnc && components.size == 1) {
                        continue
                    }
                    if (components.isNotEmpty()) {
                        components.removeAt(components.lastIndex)
                    }
                }
                else -> components.add(part)
            }
        } else if (part == dot || part == ByteString.EMPTY) {
            // Eliminate `.` component and empty component.
        } else {
            components.add(part)
        }
    }

    // Components are joined with the detected separator. Trailing separators are not restored.
    components.forEachIndexed { idx, item ->
        if (idx > 0) {
            prefix.write(separator!!)
        }
        prefix.write(item)
    }

    // An empty result, such as "a/.." with backtrack, becomes ".".
    if (prefix.size == 0L) {
        prefix.write(dot)
    }

    return FilePath(prefix.readByteString(prefix.size))
}

/**
 * Return the [ByteString] equivalent to the char separator.
 *
 * @throws IllegalArgumentException if the charSeparator is neither `/` nor `\`
 */
fun getSeparator(charSeparator: Byte) = when (charSeparator.toInt()) {
    '/'.code -> slash
    '\\'.code -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $charSeparator")
}

/**
 * @throws IllegalArgumentException if the pathSeparator is neither `/` nor `\`
 */
fun separatorOf(pathSeparator: String) = when (pathSeparator) {
    "/" -> slash
    "\\" -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $pathSeparator")
}
