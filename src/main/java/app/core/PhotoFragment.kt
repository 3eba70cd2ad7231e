package app.core

import androidx.fragment.app.Fragment

/**
 * The page whose tab bar shows the news tab first and the media tab after it; its tabs are
 * labelled by [CallbackDispatcher.onConfigureTab] with this fragment's strings.
 */
open class PhotoFragment : Fragment()
