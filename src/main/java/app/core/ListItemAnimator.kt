package app.core

import androidx.recyclerview.widget.SimpleItemAnimator

/** A list's item animator, whose change animations can be turned off. */
typealias ListItemAnimator = SimpleItemAnimator
