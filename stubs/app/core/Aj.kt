// Stands in for Aj, the R8 name of androidx.emoji2's set of emoji that are shown with an added marker.
package app.core

interface Aj
