package app.core

/** The fragment a picker callback belongs to. */
typealias PickerFragment = androidx.fragment.app.Fragment
