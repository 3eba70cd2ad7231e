package app.core

/** The unsigned-int array over [storage] (the same array, not a copy). */
@OptIn(ExperimentalUnsignedTypes::class)
fun IntStorage(storage: IntArray): UIntArray = storage.asUIntArray()
