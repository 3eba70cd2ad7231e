package app.core

import android.view.View

/**
 * The BottomNavHolder shape of activity_main (class id 2), under the name the navigation code
 * casts to; ViewBindingHolder is the one the main screen builds.
 */
open class MainLayoutBinding(root: View, container: Any?, navigationView: Any?, classId: Int) :
    BottomNavHolder(root, container, navigationView, classId)
