package app.core

import java.net.HttpURLConnection

/** An opened HTTP connection handed to the reader of its response; [kind] tells the callers apart. */
class AdResult(@JvmField val connection: HttpURLConnection?, @JvmField val kind: Int) {
    constructor() : this(null, 0)
}
