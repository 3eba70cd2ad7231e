/*
 * Describes a database index by name, columns, sort orders and uniqueness, and compares indexes by
 * value.
 */
package app.core

class IndexSpec(
    val name: String,
    val columns: List<String>,
    orders: List<String>,
    val unique: Boolean
) {
    var orders: List<String>

    init {
        // An empty orders list becomes ASC for every column; two columns give [ASC, ASC].
        this.orders =
            if (orders.isEmpty()) List(columns.size) { "ASC" } else orders
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is IndexSpec) {
            if (this.unique == other.unique && this.columns == other.columns && this.orders == other.orders) {
                // auto-generated index names compare equal to each other
                if (name.startsWith("index_")) {
                    return other.name.startsWith("index_")
                }
                return name == other.name
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Every name starting with index_ hashes to one fixed constant, which matches equals
        // treating all such names as equal.
        val asInt =
            (if (name.startsWith("index_")) -1184239155 else name.hashCode()) * 31 + (if (unique) 1 else 0)
        return (asInt * 31 + columns.hashCode()) * 31 + orders.hashCode()
    }

    override fun toString(): String = "Index{name='$name', unique=$unique, columns=$columns, orders=$orders'}"
}
