package app.core

public class CredentialRequest(
    public val credentialOptions: List<*>,
) {
    /**
     * An empty option list fails at construction with IllegalArgumentException.
     */
    init {
        require(credentialOptions.isNotEmpty()) { "credentialOptions should not be empty" }
    }
}
