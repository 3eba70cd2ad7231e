package app.core

/** The page's view model, under the getter name the collectors call. */
fun MeFragment.getViewModel(): MeViewModel = viewModel
