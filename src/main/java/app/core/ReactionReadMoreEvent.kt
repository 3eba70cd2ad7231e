package app.core

/** Posted when "read more" is tapped on a reaction; [data] is what was tapped, when known. */
class ReactionReadMoreEvent(val data: Any?)
