package app.core;

import androidx.credentials.exceptions.GetCredentialException;

/** A failed get-credential request of the given type. */
public class CredentialException extends GetCredentialException {
    public CredentialException(String type, CharSequence message) {
        super(type, message);
    }
}
