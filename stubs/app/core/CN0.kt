// Stands in for CN0, the R8 name of a Firebase exception the reCAPTCHA setup fails with (firebase-auth is not served).
package app.core

import com.google.firebase.FirebaseException

class CN0(message: String) : FirebaseException(message)
