package app.core

/** The bottom dialog base under the short name some dialogs extend it by. */
typealias Lc = BottomDialogBase
