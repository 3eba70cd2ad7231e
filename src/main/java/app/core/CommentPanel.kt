package app.core

import android.app.Activity

/** The comment list of a page, and the activity it is shown in. */
class CommentPanel(@JvmField val activity: Activity)
