package app.core

/** One bidder of an auction, known by its name. */
interface Bidder {
    val bidderName: String
}
