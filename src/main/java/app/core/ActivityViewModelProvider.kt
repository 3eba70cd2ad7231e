package app.core

/**
 * requireActivity() is called on every invocation, so nothing is cached and each call reads the
 * current activity.
 */
public class ActivityViewModelProvider(public val activity: FollowViewModel, public val kind: Int) : () -> Any {
    // Kinds 0 and 3 give the activity's view model store, 1 and 4 its creation extras, all others its factory.
    override fun invoke(): Any = when (kind) {
        0, 3 -> activity.requireActivity().viewModelStore
        1, 4 -> activity.requireActivity().defaultViewModelCreationExtras
        else -> activity.requireActivity().defaultViewModelProviderFactory
    }
}
