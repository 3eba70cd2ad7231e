package app.core

/** The rate dialog's buttons (0 rate, 1 later) under the name the dialog uses. */
typealias RateButtonClickListener = RateDialogClickListener
