package app.core

/**
 * One key's entry in the grouped linked map: the values kept under [key], in insertion order,
 * and its links in the map's circular recency list. A new entry links to itself.
 */
class BucketEntry(@JvmField val key: Any?) {
    @JvmField
    var values: MutableList<Any?>? = null

    @JvmField
    var next: BucketEntry = this

    @JvmField
    var prev: BucketEntry = this
}
