package app.core

import android.content.Context

/** The region page's second spinner, shown while its result waits to be handled. */
class WaitingDialog(context: Context) : LoadingDialog(context)
