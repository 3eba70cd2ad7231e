package app.core

import androidx.work.InputMerger
import androidx.work.InputMergerFactory

/**
 * The input merger factory of a default work configuration ([kind] 13): it makes no merger
 * itself, so the work library creates the named merger class by reflection.
 */
class IndexedFunction(@JvmField val kind: Int) : InputMergerFactory() {
    override fun createInputMerger(className: String): InputMerger? = null
}
