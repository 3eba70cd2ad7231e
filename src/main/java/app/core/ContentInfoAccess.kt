package app.core

import android.content.ClipData
import android.view.ContentInfo

/** A content payload (pasted or dropped content) read through the platform's ContentInfo. */
interface ContentInfoAccess {
    fun getWrapped(): ContentInfo

    fun getFlags(): Int

    fun getSource(): Int

    fun getClip(): ClipData
}
