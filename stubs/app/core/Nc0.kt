// Stands in for Nc0, the R8 name of the standard entry registered in a Tq0.
package app.core

open class Nc0 : Ds
