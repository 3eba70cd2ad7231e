package app.core

import androidx.activity.result.ActivityResultLauncher

/** Asks the user for [permission] through this launcher of a permission request. */
@Suppress("UNCHECKED_CAST")
fun ActivityResultLauncher<*>.request(permission: String) {
    (this as ActivityResultLauncher<String>).launch(permission)
}
