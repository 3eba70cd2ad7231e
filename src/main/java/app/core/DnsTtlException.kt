package app.core

/** Thrown by AppUtils.validateDnsTtl for a TTL outside 0..Int.MAX_VALUE. */
class DnsTtlException(message: String) : IllegalArgumentException(message)
