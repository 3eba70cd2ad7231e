package app.core

/**
 * The ad config's load methods, and the boxed form of a class for casting parsed values.
 * 1 loads one by one, 2 is a waterfall, 3 a private load, 4 a full-screen load, 5 a strategy, 7 to
 * 11 the price-hike ("smart") loads; 13 and 14 are the price-hike controllers, checked apart.
 */
object SdkUtils {

    @JvmStatic
    fun isWaterfall(loadMethod: Int): Boolean = loadMethod == 2

    @JvmStatic
    fun isPrivateLoad(loadMethod: Int): Boolean = loadMethod == 3

    @JvmStatic
    fun isFullScreenLoad(loadMethod: Int): Boolean = loadMethod == 4

    @JvmStatic
    fun isPriceHike(loadMethod: Int): Boolean = loadMethod in 7..11

    /** The wrapper class of a primitive type (int gives Integer); any other class as it is. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> wrapPrimitive(type: Class<T>): Class<T> {
        if (!type.isPrimitive) {
            return type
        }
        return when (type) {
            java.lang.Integer.TYPE -> java.lang.Integer::class.java
            java.lang.Long.TYPE -> java.lang.Long::class.java
            java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
            java.lang.Double.TYPE -> java.lang.Double::class.java
            java.lang.Float.TYPE -> java.lang.Float::class.java
            java.lang.Character.TYPE -> java.lang.Character::class.java
            java.lang.Byte.TYPE -> java.lang.Byte::class.java
            java.lang.Short.TYPE -> java.lang.Short::class.java
            else -> java.lang.Void::class.java
        } as Class<T>
    }
}
