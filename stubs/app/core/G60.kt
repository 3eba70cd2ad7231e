// Stands in for G60, the R8 name of Guava's ToStringHelper (full Guava is not served).
package app.core

/** Builds "ClassName{value, value}" from the value holders chained after its head; [w] is the last. */
class G60(private val className: String) {
    private val head = p80(0, false)

    @JvmField
    var w: Any? = head

    override fun toString(): String {
        val builder = StringBuilder(className).append('{')
        var separator = ""
        var holder = head.v
        while (holder != null) {
            builder.append(separator).append(holder.u)
            separator = ", "
            holder = holder.v
        }
        return builder.append('}').toString()
    }
}
