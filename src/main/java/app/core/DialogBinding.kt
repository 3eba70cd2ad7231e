package app.core

import androidx.viewbinding.ViewBinding

/**
 * A view binding: the views of one layout with its root. Every binding class of the app
 * implements it.
 */
interface DialogBinding : ViewBinding
