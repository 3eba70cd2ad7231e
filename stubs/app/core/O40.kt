// Stands in for O40, the R8 name of the Avazu SDK's ad-data request; a is the loader it fills.
package app.core

class O40(@JvmField val a: Loader) {
    /** The content of a loaded ad (e: a image, b icon, c title, d description, e action, f click url) and its load state. */
    class Loader {
        @JvmField
        val e = Content()

        /** The load state: 0 idle, 1 loading, 2 loaded. */
        @JvmField
        var state = 0

        fun a(newState: Int) {
            state = newState
        }
    }

    class Content {
        @JvmField var a: String? = null
        @JvmField var b: String? = null
        @JvmField var c: String? = null
        @JvmField var d: String? = null
        @JvmField var e: String? = null
        @JvmField var f: String? = null
    }
}
