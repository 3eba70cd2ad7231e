// Stands in for com.facebook.internal.K, the R8-obfuscated form of the Facebook SDK's call-attachment store (no served version holds this name).
package com.facebook.internal

import java.io.File
import java.util.UUID

/** The attachment store under its short names, over the served SDK's [NativeAppCallAttachmentStore]. */
object K {
    /** The store itself. */
    @JvmStatic
    val a: K get() = this

    /** The directory of the call's attachments, made when [create] is true; null when absent. */
    @JvmStatic
    fun a(callId: UUID, create: Boolean): File? = NativeAppCallAttachmentStore.getAttachmentsDirectoryForCall(callId, create)
}
