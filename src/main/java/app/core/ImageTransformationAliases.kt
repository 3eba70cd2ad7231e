package app.core

// The image-loading names the code uses for Coil's types and transformations.
typealias DefaultImageRequestBuilder = ImageRequestBuilder
typealias Transformation = coil.transform.Transformation
typealias ImageTransform = coil.transform.Transformation
typealias RoundedCornersTransform = coil.transform.RoundedCornersTransformation
typealias RoundedCornerTransform = coil.transform.RoundedCornersTransformation
typealias CornerRoundingTransformation = coil.transform.RoundedCornersTransformation
typealias CornerRadiusTransform = coil.transform.RoundedCornersTransformation
typealias CornerRadiusTransformation = coil.transform.RoundedCornersTransformation
typealias RoundedCorners = coil.transform.RoundedCornersTransformation
typealias CircleTransformation = coil.transform.CircleCropTransformation
typealias ImageSize = coil.size.Size
typealias PixelDimension = coil.size.Dimension.Pixels

// The blur that fits an image of another shape to a width and height.
typealias ResizeTransformation = BlurTransformation
typealias SizedTransformation = BlurTransformation

/** A size resolver that always gives [size]. */
fun FixedSizeResolver(size: ImageSize): coil.size.SizeResolver = coil.size.SizeResolver(size)
