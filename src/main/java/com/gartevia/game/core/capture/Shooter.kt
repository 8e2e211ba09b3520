package com.gartevia.game.core.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import com.gartevia.foundation.ext.getCurrentScreenSize
import com.gartevia.game.core.screencapture.Shotter

/**
 * Keeps one screen capture from a granted intent (the MediaProjection, its VirtualDisplay mirroring
 * the screen into an ImageReader) and takes frames from it. A grant gives one projection, so a
 * capture the system stopped needs a new grant.
 */
class Shooter {
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null

    val ready: Boolean
        get() = mediaProjection != null

    /**
     * False when the intent gives no projection.
     */
    fun init(context: Context, intent: Intent): Boolean {
        release()
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val projection = manager.getMediaProjection(Activity.RESULT_OK, intent) ?: return false
        // The callback must be registered before the display is created (Android 14).
        projection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                release()
            }
        }, Handler(Looper.getMainLooper()))
        val size = context.getCurrentScreenSize()
        val reader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
        virtualDisplay = projection.createVirtualDisplay(
            "screen-mirror", size.x, size.y, Resources.getSystem().displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null
        )
        imageReader = reader
        mediaProjection = projection
        return true
    }

    /**
     * The latest frame of the screen, or null when there is none.
     */
    fun shot(): Bitmap? = imageReader?.acquireLatestImage()?.let { Shotter.convert(it) }

    fun release() {
        val projection = mediaProjection
        mediaProjection = null
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        projection?.stop()
    }
}
