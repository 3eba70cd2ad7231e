package app.core

import java.util.concurrent.atomic.AtomicLong

/** The request number the ad requests' session ids are made with, shared by all requests. */
object AdLoader3Counter {
    @JvmField
    val counter = AtomicLong(1L)
}
