package app.core

import com.google.firebase.components.Component

/** A component in the dependency check of AppUtils.detectCycles, with its edges both ways. */
class ComponentNode(val component: Component<*>) {
    /** The nodes this component needs. */
    val dependencies: MutableSet<ComponentNode> = HashSet()

    /** The nodes that need this component. */
    val dependents: MutableSet<ComponentNode> = HashSet()
}
