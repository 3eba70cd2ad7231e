/*
 * Pairs a root directory with an abstract method that returns a file.
 */
package app.core

import java.io.File

abstract class StorageRoot(val root: File) {

    abstract fun resolveFile(): File

}
