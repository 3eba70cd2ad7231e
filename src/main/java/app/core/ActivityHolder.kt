package app.core

import android.app.Activity

/** Holds an activity to finish later ([FinishActivityAction]); cleared once it is finished. */
class ActivityHolder(@JvmField var activity: Activity? = null)
