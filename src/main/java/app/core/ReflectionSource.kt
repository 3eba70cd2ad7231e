package app.core

/**
 * Where [GeneratedRegistry] finds the full extension registry: [registryClass] is the protobuf
 * runtime's full registry class when the program holds one (looked up once, by name), else null,
 * and then the empty lite registry is used.
 */
object ReflectionSource {
    @JvmField
    val registryClass: Class<*>? = try {
        Class.forName("com.google.protobuf.ExtensionRegistry")
    } catch (e: ClassNotFoundException) {
        null
    }
}
