package app.core

import android.content.Context

/** The progress dialog of the sign-in and region pages: the loading spinner on the given theme. */
class Dialog2 @JvmOverloads constructor(context: Context, themeResId: Int = 0) : LoadingDialog(context, themeResId)
