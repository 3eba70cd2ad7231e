// Stands in for r(), the R8 name of okio's ByteString.utf8().
package app.core

import okio.ByteString

/** These bytes decoded as UTF-8. */
fun ByteString.r(): String = utf8()
