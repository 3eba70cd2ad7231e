package app.core

import android.view.View

/** A tap on the [index]th option of the font size dialog: selects that size and hands it on. */
class FontSizeClickListener(val index: Int, val dialog: FontSizeDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val size = FontSizeDialog.FONT_SIZES[index]
        dialog.selectSize(size)
        dialog.onSelect(size)
    }
}
