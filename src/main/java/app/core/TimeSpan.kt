package app.core

/** The bidding window since the bidding started: 0-3 s, 3-7 s, over 7 s. */
enum class TimeSpan {
    TIME_SPAN_0_3,
    TIME_SPAN_3_7,
    TIME_SPAN_OVER_7
}
