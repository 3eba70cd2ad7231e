package app.core

/**
 * The stored state of this app installation: its id ([fid]), [registrationStatus] (an
 * EnumCodes code), the tokens and their times, and the last error ([fisError]).
 */
class InstallationRecord(
    @JvmField val fid: String?,
    @JvmField val registrationStatus: Int,
    @JvmField val authToken: String?,
    @JvmField val refreshToken: String?,
    @JvmField val expiresInSecs: Long,
    @JvmField val tokenCreationEpoch: Long,
    @JvmField val fisError: String?
) {
    override fun toString(): String =
        "InstallationRecord{fid=$fid, registrationStatus=$registrationStatus, expiresInSecs=$expiresInSecs, " +
            "tokenCreationEpoch=$tokenCreationEpoch, fisError=$fisError}"
}
