package app.core

import android.widget.CompoundButton

/** A dialog that runs [dismissCallback] when it is dismissed. */
interface SimpleDialog {
    val dismissCallback: (() -> Unit)?
}

/** A dialog that reports its outcome to [onResult]. */
interface ResultDialog {
    val onResult: ((Boolean) -> Unit)?
}

/** A dialog with a check box ([dialog]) whose state is its outcome when it is dismissed. */
interface CheckDialog : ResultDialog {
    val dialog: CompoundButton?
}
