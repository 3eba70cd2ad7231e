package app.core

import com.google.firebase.components.Qualified

/** What a component provides in the dependency check: an interface, alone or as a set member. */
data class ComponentKey(val anInterface: Qualified<*>, val isSet: Boolean)
