package app.core

/** A bidder's answer to one auction request, kept with the bid it carried. */
class BidResponse
