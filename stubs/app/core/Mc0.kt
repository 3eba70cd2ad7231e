// Stands in for Mc0, the R8 name of the default entry MultiTaskHandler registers first.
package app.core

class Mc0 : Ds
