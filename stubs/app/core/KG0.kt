// Stands in for KG0, the R8 name of the bidding kit's auction winner.
package app.core

/** The winner of an auction: the entry's name and its price in cents. */
class KG0(@JvmField val entryName: String, @JvmField val cpmCents: Double)
