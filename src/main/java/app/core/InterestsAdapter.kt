package app.core

/** The list of the interests page; the page registers its rows on [delegates]. */
class InterestsAdapter : ListHandler()
