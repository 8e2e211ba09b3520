/*
 * Grabs one screen frame. It turns the permission result intent into a media projection and
 * mirrors the display into a one-image ImageReader sized to the configured screen in the requested
 * orientation. It then waits 300 ms and converts the latest frame into a bitmap. Afterwards it
 * releases the virtual display and the reader and stops the projection.
 */
package com.gartevia.game.core.screencapture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjectionManager
import com.gartevia.game.core.config.LocalConfig
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Each call to shot creates its own projection from the intent and stops it again.
 */
class Shotter(private val context: Context, private val captureIntent: Intent) {

    companion object {
        /**
         * The frame as a bitmap of its own size; closes the image.
         */
        fun convert(image: Image): Bitmap {
            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            // Counts the padding bytes at the end of each row; dividing by pixelStride widens the
            // bitmap so the buffer copies row by row. For example, width 1080, pixelStride 4 and
            // rowStride 4352 give 32 bytes of padding and a 1088-wide bitmap, which is cropped
            // back to 1080.
            val rowPadding = rowStride - pixelStride * width
            var bitmap =
                Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(buffer)
            image.close()

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height)
            return bitmap
        }
    }

    private fun getScreenSize(isPortrait: Boolean): Point {
        val localConfig = LocalConfig(context)
        val screenInfo = localConfig.screenInfo
        val point = Point()
        if (isPortrait) {
            point.x = screenInfo.width
            point.y = screenInfo.height
        } else {
            // Landscape swaps the stored width and height.
            point.x = screenInfo.height
            point.y = screenInfo.width
        }
        return point
    }

    suspend fun shot(isPortrait: Boolean): Bitmap? {
        Timber.d("isPortrait = " + isPortrait)
        val screenWidth = getScreenSize(isPortrait).x
        val screenHeight = getScreenSize(isPortrait).y
        Timber.d("screenWidth: $screenWidth screenHeight: $screenHeight")

        val mediaProjectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        val mediaProjection = mediaProjectionManager.getMediaProjection(
            Activity.RESULT_OK, captureIntent
        )
        val imageReader: ImageReader = ImageReader.newInstance(
            screenWidth, screenHeight, PixelFormat.RGBA_8888, 1
        )
        val virtualDisplay = mediaProjection.createVirtualDisplay(
            "screen-mirror", screenWidth, screenHeight, Resources.getSystem()
                .displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            imageReader.surface, null, null
        )
        // Gives the virtual display time to deliver a frame; if none has arrived,
        // acquireLatestImage returns null and shot returns null.
        delay(300)
        val image = imageReader.acquireLatestImage()
        val bitmap = if (image == null) null else convert(image)
        // Teardown comes after convert, which reads the image buffer before it closes the image.
        virtualDisplay.release()
        imageReader.close()
        mediaProjection.stop()

        return bitmap
    }

}
