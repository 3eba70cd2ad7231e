package app.core

/** Posted when "read more" is tapped on a reaction; [data] is what was tapped, when known. */
class ReactionReadMoreEvent(val data: Any?) {
    /** The id of the news the tapped reaction belongs to, when [data] is that id. */
    @JvmField
    val newsId: String? = data as? String
}
