/*
 * Makes a blurred backdrop for a source whose aspect ratio differs from the target's. The source
 * is cropped to the target ratio, drawn at one fifth scale, blurred with RenderScript's intrinsic
 * blur and scaled back up. The unblurred source is then drawn centered and fitted inside it. The
 * target size comes from the requested ImageSize where a dimension is a PixelDimension, and
 * otherwise from the constructor's width or height.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

public class BlurTransformation(public val context: Context, public val width: Int, public val height: Int) : ImageTransformation {

    /**
     * The key holds the constants and the fallback size but not the context, so instances that
     * differ only in context share a key.
     */
    override val cacheKey: String get() {
        return "${BlurTransformation::class.java.name}-$RADIUS-$SAMPLING-$width-$height"
    }

    override suspend fun transform(bitmap: Bitmap, size: ImageSize): Bitmap {
        val bitmapRatio = bitmap.width / bitmap.height.toFloat()
        val widthDimension = size.width
        val screenWidth = if (widthDimension is PixelDimension) widthDimension.px.toFloat() else width.toFloat()
        val heightDimension = size.height
        val screenHeight = if (heightDimension is PixelDimension) heightDimension.px.toFloat() else height.toFloat()
        val screenRatio = screenWidth / screenHeight
        // Example: a 1000x500 source (ratio 2.0) for a 1080x1920 target (0.5625) gives p ≈ 3.56
        // and is processed, while a source of ratio 0.6 gives p ≈ 1.07 and is returned unchanged.
        val p = bitmapRatio / screenRatio
        if (0.8 <= p && p <= 1.2) {
            return bitmap
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val bitmapPool = BitmapRecycler()

        // Example: a 1080x1920 target gives a 216x384 working bitmap, with fractions truncated.
        val scaledWidth = (screenWidth / SAMPLING).toInt()
        val scaledHeight = (screenHeight / SAMPLING).toInt()

        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        synchronized(bitmapPool) {
            // The working bitmap is drawn into through a Canvas, so a hardware config is refused.
            if (config == Bitmap.Config.HARDWARE) {
                throw IllegalArgumentException("Cannot create a mutable hardware bitmap.")
            }
            bitmapPool.strategy.get(scaledWidth, scaledHeight, config)
        }
        val outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config)

        val canvas = Canvas(outputBitmap)
        // Scaling the canvas by one fifth lets dstRect use full target coordinates while the
        // pixels land in the smaller bitmap.
        canvas.scale(1 / SAMPLING, 1 / SAMPLING)

        // Crop the source to the target aspect ratio before drawing it downscaled.
        val srcRect = RectF()
        if (bitmapRatio <= screenRatio) {
            val cropHeight = bitmap.width / screenRatio
            val top = (bitmap.height - cropHeight) / 2
            srcRect.set(0f, top, bitmap.width.toFloat(), cropHeight + top)
        } else {
            // Example: a 1000x500 source for a 0.5625 target keeps the full height and a centered
            // band 281.25 wide starting at 359.375.
            val cropWidth = screenRatio * bitmap.height
            val left = (bitmap.width - cropWidth) / 2
            srcRect.set(left, 0f, cropWidth + left, bitmap.height.toFloat())
        }
        val dstRect = RectF(0f, 0f, screenWidth, screenHeight)
        val roundedSrcRect = Rect()
        // roundOut takes the smallest integer rect enclosing the float crop, so partial edge
        // pixels are included.
        srcRect.roundOut(roundedSrcRect)
        canvas.drawBitmap(bitmap, roundedSrcRect, dstRect, paint)

        var renderScript: RenderScript? = null
        var tmpIn: Allocation? = null
        var tmpOut: Allocation? = null
        var intrinsicBlur: ScriptIntrinsicBlur? = null
        // On success each resource is destroyed and nulled in turn, so the finally block only
        // destroys what an exception left behind.
        try {
            renderScript = RenderScript.create(context)
            tmpIn = Allocation.createFromBitmap(renderScript, outputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            tmpOut = Allocation.createTyped(renderScript, tmpIn!!.type)
            intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

            // ScriptIntrinsicBlur accepts radii above 0 up to 25. Blurring at one fifth scale
            // makes the blur span wider once the bitmap is scaled back up.
            intrinsicBlur!!.setRadius(RADIUS)
            intrinsicBlur!!.setInput(tmpIn)
            intrinsicBlur!!.forEach(tmpOut)
            tmpOut!!.copyTo(outputBitmap)

            renderScript!!.destroy()
            renderScript = null
            tmpIn!!.destroy()
            tmpIn = null
            tmpOut!!.destroy()
            tmpOut = null
            intrinsicBlur!!.destroy()
            intrinsicBlur = null

            // This is a filtered upscale to the target size. The small bitmap is recycled right
            // after, since only the scaled copy is used from here on.
            val fullBitmap = Bitmap.createScaledBitmap(outputBitmap, screenWidth.toInt(), screenHeight.toInt(), true)
            if (!outputBitmap.isRecycled) {
                outputBitmap.recycle()
            }

            val fullCanvas = Canvas(fullBitmap)
            if (bitmapRatio <= screenRatio) {
                val newWidth = (screenHeight / bitmap.height.toFloat()) * bitmap.width
                val left = (screenWidth - newWidth) / 2
                val destRect = RectF(left, 0f, left + newWidth, screenHeight)
                fullCanvas.drawBitmap(bitmap, null, destRect, paint)
            } else {
                // Example: a 1000x500 source on a 1080x1920 target is drawn 1080x540 with its top
                // at 690, leaving blurred bands above and below.
                val newHeight = (screenWidth / bitmap.width.toFloat()) * bitmap.height
                val top = (screenHeight - newHeight) / 2
                val destRect = RectF(0f, top, screenWidth, top + newHeight)
                fullCanvas.drawBitmap(bitmap, null, destRect, paint)
            }

            return fullBitmap
        } finally {
            if (renderScript != null) {
                renderScript!!.destroy()
                renderScript = null
            }
            if (tmpIn != null) {
                tmpIn!!.destroy()
                tmpIn = null
            }
            if (tmpOut != null) {
                tmpOut!!.destroy()
                tmpOut = null
            }
            if (intrinsicBlur != null) {
                intrinsicBlur!!.destroy()
                intrinsicBlur = null
            }
        }
    }

    /**
     * RADIUS and SAMPLING are constants, so equality needs only context, width and height.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is BlurTransformation && context == other.context && width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        var result = context.hashCode() * 31
        result = (RADIUS.hashCode() + result) * 31
        result = (SAMPLING.hashCode() + result) * 31
        result = HashCodes.accumulate(width, result, 31)
        return height.hashCode() + result
    }

    override fun toString(): String {
        return StringBuilders.appendAndClose(
            StringBuilder("BlurTransformation(context=").append(context)
                .append(", radius=24.0, sampling=5.0, width=").append(width).append(", height="),
            height,
            ')'
        )
    }

    private companion object {
        private const val RADIUS = 24.0f
        private const val SAMPLING = 5.0f
    }
}
