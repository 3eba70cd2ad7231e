package app.core

/**
 * One command of a vector path string: the command letter (such as 'M', 'L' or 'Z') and its
 * numeric parameters, as produced by AppUtils.parsePathData.
 */
class PathCommand(@JvmField var command: Char, @JvmField var params: FloatArray) {

    /** Deep copy: the parameter array is copied, not shared. */
    constructor(other: PathCommand) : this(other.command, other.params.copyOf())
}
