/*
 * Wraps any value as its toString text together with a formatted flag. Equality and hashing use
 * both the text and the flag. toString quotes the text through CableManager only when the flag is
 * set.
 */
package app.core

class FormattedText(body: Any, val formatted: Boolean) :
    Encodable() {

    val text: String = body.toString()

    override fun content(): String {
        return this.text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other != null) {
            // The classes must match exactly, so an instance of a subclass never equals a
            // FormattedText.
            if (FormattedText::class == other::class) {
                val that = other as FormattedText
                if (this.formatted == that.formatted) {
                    if (this.text == that.text) {
                        return true
                    }
                }
                return false
            }
            return false
        } else {
            return false
        }

    }

    override fun hashCode(): Int {
            // Uses the usual 31-multiplier combination, so formatted=true contributes 1231*31 and
            // false contributes 1237*31, plus the text's hash.
            val i: Int = this.formatted.hashCode() * 31
            return this.text.hashCode() + i
    }

    public override fun toString(): String {
        return if (formatted) buildString { CableManager.appendQuoted(this, text) } else text
    }
}
