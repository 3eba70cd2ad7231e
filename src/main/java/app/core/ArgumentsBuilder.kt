package app.core

import android.content.Context

/** Carries the context the animation network cache keeps its files under. */
class ArgumentsBuilder(@JvmField val context: Context)
