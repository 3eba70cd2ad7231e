package app.core

import androidx.core.view.OnApplyWindowInsetsListener

/** A listener that is handed a view's window insets and gives back the insets left over. */
typealias ItemListener = OnApplyWindowInsetsListener
