package app.core

import java.io.File

/** Where the crash reporter keeps its marker files. */
class MarkerFileStore(@JvmField val directory: File)
