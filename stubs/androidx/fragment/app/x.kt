// Stands in for androidx.fragment.app.x, the R8 name of Fragment (no served version holds this name).
package androidx.fragment.app

typealias x = Fragment
