package app.core

/**
 * A cancel or dismiss callback of a confirm dialog whose page has nothing more to do once the
 * dialog is closed; [kind] tells which button or event it was made for.
 */
class DialogCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
