// Stands in for bi0, the R8 name of an item appended to a list or a group.
package app.core

interface bi0
