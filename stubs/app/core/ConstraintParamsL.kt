// Stands in for l, the R8 name of a field of ConstraintLayout.LayoutParams as the compiled code
// sets it: taken to be bottomToBottom (0 = PARENT_ID, -1 = UNSET), the constraint a row's title
// gets when the source line under it is hidden.
package app.core

import androidx.constraintlayout.widget.ConstraintLayout

var ConstraintLayout.LayoutParams.l: Int
    get() = bottomToBottom
    set(value) {
        bottomToBottom = value
    }
