// Stands in for od, the R8 name of the value an Sk0 callback is handed.
package app.core

interface od
