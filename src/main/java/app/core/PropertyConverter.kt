package app.core

/** Copies named values from [source] to [target]. */
class PropertyConverter(@JvmField val source: PropertySource, @JvmField val target: PropertyTarget) {
    fun copy(names: Iterable<String>) {
        for (name in names) {
            target.write(name, source.read(name))
        }
    }
}
