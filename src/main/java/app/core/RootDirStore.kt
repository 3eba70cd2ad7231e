/*
 * Abstract base that hands its root directory straight to StorageRoot.
 */
package app.core

import java.io.File

abstract class RootDirStore(rootDir: File) :
    StorageRoot(rootDir)
