package app.core

/** What the user asked for on the Me tab; MeViewModel.onEvent carries it out. */
sealed interface MeEvent {
    object Login : MeEvent
    object DeleteAccount : MeEvent
    object Logout : MeEvent
    object GoToClearStorage : MeEvent
    object GoToAbout : MeEvent
    object GoToMyLocation : MeEvent
    object GoToMyInterests : MeEvent
    object GoToExploreChannel : MeEvent
    object GoToMyWidgetNew : MeEvent
    object GoToPermissions : MeEvent
    object GoToReadHistory : MeEvent
    object GoToBookmarks : MeEvent
    object GoToFollowing : MeEvent
}
