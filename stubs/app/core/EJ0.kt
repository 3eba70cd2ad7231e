// Stands in for EJ0, the R8 name of a work spec a scheduler is handed.
package app.core

interface EJ0
