package app.core

import android.hardware.SensorEventListener

/** A sensor listener as SessionIdHolder keeps it: the platform's [SensorEventListener]. */
typealias SensorListener = SensorEventListener
