package app.core

// The view lookups and helpers that the code calls under these names stand in x.ViewFinder's companion.
typealias ViewFinder = x.ViewFinder
typealias ViewLookup = x.ViewFinder
typealias SharedUtils = x.ViewFinder
typealias ViewBindingSupport = x.ViewFinder
