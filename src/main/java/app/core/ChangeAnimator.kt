package app.core

import androidx.recyclerview.widget.SimpleItemAnimator

/** The list's item animator, whose change animations the "me" lists turn off. */
typealias ChangeAnimator = SimpleItemAnimator

typealias SummaryItemAnimator = SimpleItemAnimator
