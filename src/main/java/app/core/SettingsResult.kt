package app.core

/**
 * A state of a stored settings value. [version] grows with every new read or write, so a later
 * state can replace an earlier one.
 */
abstract class SettingsResult(@JvmField val version: Int)

/** The value has not been read yet. */
class UninitializedState private constructor() : SettingsResult(-1) {
    companion object {
        @JvmField
        val INSTANCE = UninitializedState()
    }
}

/** The value is being read; [version] is the version the read started from. */
class LoadingState2(version: Int) : SettingsResult(version)
