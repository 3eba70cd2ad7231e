package app.core

// The names under which DelegateWrapper and MultiTypeHolder use appcompat's and core's action-mode, pair and insets classes.

typealias ActionModeCallback = androidx.appcompat.view.ActionMode.Callback

typealias SupportActionMode = androidx.appcompat.view.ActionMode

typealias ValuePair<F, S> = androidx.core.util.Pair<F, S>

typealias EdgeInsets = androidx.core.graphics.Insets

typealias InsetsCompat = androidx.core.view.WindowInsetsCompat
