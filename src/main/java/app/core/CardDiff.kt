package app.core

import android.view.LayoutInflater
import android.view.ViewGroup

/** Gives the inflater of the hot news rows of the hot news list: the one of the parent's context. */
class CardDiff private constructor() : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    companion object {
        @JvmField
        val INSTANCE = CardDiff()
    }
}
