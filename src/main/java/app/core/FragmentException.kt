/*
 * Abstract unchecked exception that keeps a fragment reference alongside its message.
 */
package app.core

import androidx.fragment.app.Fragment

abstract class FragmentException(val fragment: Fragment, message: String?) : RuntimeException(message) {}
