package app.core

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The app's bottom sheets (news actions, share): a Material bottom sheet dialog. [insetsCallback]
 * is the sheet callback that keeps the sheet clear of the system bars, set when insets arrive.
 */
open class BottomSheetHost @JvmOverloads constructor(context: Context, theme: Int = 0) :
    BottomSheetDialog(context, theme) {

    @JvmField
    var insetsCallback: InsetsHandler? = null

    /** The sheet's container, once the dialog's content is set. */
    val container: FrameLayout?
        get() = findViewById(com.google.android.material.R.id.container)
}
