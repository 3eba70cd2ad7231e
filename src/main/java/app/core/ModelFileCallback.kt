package app.core

import java.io.File

/**
 * Receives a downloaded (or already present) model file and passes it on to the [targets] that
 * wait for it: a `(File) -> Unit` gets the file, a Runnable is run. [kind] tells the callback's
 * users apart and changes nothing here.
 */
class ModelFileCallback(@JvmField val targets: List<*>, @JvmField val kind: Int) {
    @Volatile
    var file: File? = null
        private set

    fun onFileReady(file: File) {
        this.file = file
        for (target in targets) {
            when (target) {
                is Function1<*, *> -> @Suppress("UNCHECKED_CAST") (target as (File) -> Any?).invoke(file)
                is Runnable -> target.run()
            }
        }
    }
}
