package app.core

/** The request a placement's controllers load for, under the name the bidding events use. */
typealias ChainAdManager = AdLoader3

/** The id of one request, as the bidding events send it: the request's session id. */
val ChainAdManager.requestId: String
    get() = mSessionId
