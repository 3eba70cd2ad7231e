package app.core

import android.content.Context
import java.io.File

/** Gives the file of a preferences store for [context]; kind picks the store as in [StoreFileProvider]. */
class ContextFileProducer(private val context: Context, private val kind: Int) : () -> File {
    override fun invoke(): File = StoreFileProvider(context, kind).invoke()
}
