package app.core

/** Coil's result of a failed image request (the error drawable, the request and the cause), under the name the request code uses. */
typealias ImageErrorResult = coil.request.ErrorResult
