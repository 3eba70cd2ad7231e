package app.core

// The image-request names the provider-based image loads use for the app's own helpers.

/** Coil's request builder with the app's setters. */
typealias PictureRequestBuilder = ImageRequestBuilder

/** An image transformation. */
typealias PictureTransform = coil.transform.Transformation

/** The array helpers (arrays as lists). */
typealias ArrayHelper = ListUtils
