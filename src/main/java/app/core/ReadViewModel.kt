package app.core

/** The read-history page: the news the user has opened, newest first. */
class ReadViewModel : ReadViewModel2(ListMode.READ)
