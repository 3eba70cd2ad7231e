package app.core

/** Text that carries markup spans, as opposed to plain text. */
typealias RichText = android.text.Spanned
