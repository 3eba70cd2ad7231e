// Stands in for mP, the R8 name of the bidding kit's bidder that is told the auction result.
package app.core

/** A bidder told who won auction [auctionId] of [placement]. */
interface mP {
    fun a(placement: Any?, winner: KG0, auctionId: String?)
}
