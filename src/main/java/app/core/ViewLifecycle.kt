package app.core

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** The lifecycle owner of the screen this view is in, or null when it is in none. */
fun View.findLifecycleOwner(): LifecycleOwner? = findViewTreeLifecycleOwner()
