// Stands in for np, the R8 name of Crashlytics' report store (its session directories).
package app.core

import java.io.File

/** The store of report files under [b]'s directories. */
class np(@JvmField val b: Dirs) {
    /** The directories: [x_3] open reports, [y] priority reports, [z] native reports. */
    class Dirs(@JvmField val x_3: Any?, @JvmField val y: Any?, @JvmField val z: Any?)

    companion object {
        /** Deletes each file of [files]. */
        @JvmStatic
        fun a(files: List<*>) {
            for (file in files) {
                (file as File).delete()
            }
        }
    }
}
