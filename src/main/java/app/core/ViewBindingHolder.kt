package app.core

import android.view.View

/**
 * View binding for layout/activity_main.xml (class id 2): the fragment container, then the
 * bottom navigation.
 */
class ViewBindingHolder(root: View, container: Any?, navigationView: Any?, classId: Int) :
    MainLayoutBinding(root, container, navigationView, classId)
