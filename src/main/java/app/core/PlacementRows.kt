package app.core

/** Puts the ad slots into the lists. */
object PlacementRows {
    /**
     * [rows] with [placement]'s item inserted at its position when the placement is for [key] and
     * has an item; a position past the end puts it last. Otherwise [rows] as they are.
     */
    @JvmStatic
    fun merge(rows: List<Any?>, placement: Placement?, key: String): List<Any?> {
        if (placement == null || placement.key != key || placement.item == null || rows.isEmpty()) {
            return rows
        }
        val result = ArrayList(rows)
        result.add(placement.position.coerceIn(0, result.size), placement.item)
        return result
    }
}
