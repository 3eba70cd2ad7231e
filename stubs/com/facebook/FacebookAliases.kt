// Stands in for com.facebook.{E,G,n,p,x_2}, R8-obfuscated names of the Facebook SDK's GraphResponse, LoggingBehavior, FacebookException, FacebookOperationCanceledException and GraphRequest.Callback (no served version holds them).
package com.facebook

typealias E = GraphResponse

typealias G = LoggingBehavior

/** A graph request callback whose completion method has its short name. */
fun interface x_2 : GraphRequest.Callback {
    fun a(response: GraphResponse)

    override fun onCompleted(response: GraphResponse) = a(response)
}

typealias n = FacebookException

typealias p = FacebookOperationCanceledException
