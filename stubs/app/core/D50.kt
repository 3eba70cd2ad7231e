// Stands in for D50, the R8 name of AppCompat's font callback of a text helper; u is the text view's helper it applies the font to.
package app.core

class D50(@JvmField val u: Any?)
