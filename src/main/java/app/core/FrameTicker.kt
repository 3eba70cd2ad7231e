package app.core

import android.view.Choreographer

/** What runs on the next frame of a periodic frame ticker. */
typealias FrameTicker = Choreographer.FrameCallback
