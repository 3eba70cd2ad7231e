// Stands in for app.core.Ej, the R8 short name of kotlinx.serialization's SerializersModule (no served version holds this name).
package app.core

/** A serializers module under its short name. */
typealias Ej = kotlinx.serialization.modules.SerializersModule

/** The encoder's serializers module, under its short name. */
fun Vx.a(): Ej = serializersModule

private fun Ej.field(name: String): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        try {
            return type.getDeclaredField(name).apply { isAccessible = true }.get(this)
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    return null
}

/** The module's serializers per base class and subclass (null when it keeps none). */
val Ej.w: Any?
    get() = field("polyBase2Serializers")

/** The module's default serializer providers per base class (null when it keeps none). */
val Ej.x_3: Any?
    get() = field("polyBase2DefaultSerializerProvider")
