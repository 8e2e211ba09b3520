// Stand-in for the device's screen as MediaProjection captures it (the system's projection service
// and its frames can't be had under Robolectric): Robolectric shadows, registered in
// src/test/resources/robolectric.properties.
// - MediaProjectionManager.getMediaProjection: the consent's result (RESULT_OK with data) gives one
//   projection; as from Android 14, the same grant does not give a second.
// - MediaProjection: createVirtualDisplay makes a display of the host's DisplayManager and mirrors
//   the screen into the given surface; stop() ends it and tells the registered callbacks.
// - ImageReader: acquireLatestImage gives, for a surface a projection mirrors into, the screen as it
//   is now: the image file that the setting gartevia.screen names (a system property), drawn at the
//   top left of a frame of the reader's size, in RGBA_8888 as the host's bitmaps lay it out.
package screen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.view.Surface
import java.nio.ByteBuffer
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

const val SCREEN_SETTING = "gartevia.screen"

private val usedGrants = Collections.newSetFromMap(WeakHashMap<android.content.Intent, Boolean>())

private val mirroredSurfaces = Collections.newSetFromMap(WeakHashMap<Surface, Boolean>())

@Implements(MediaProjectionManager::class)
class ShadowScreenProjectionManager {
    @RealObject
    private lateinit var manager: MediaProjectionManager

    @Implementation
    fun getMediaProjection(resultCode: Int, resultData: android.content.Intent?): MediaProjection? {
        if (resultCode != Activity.RESULT_OK || resultData == null || !usedGrants.add(resultData)) return null
        val context = MediaProjectionManager::class.java.getDeclaredField("mContext")
            .apply { isAccessible = true }.get(manager) as Context
        return MediaProjection(context, null, context.getSystemService(DisplayManager::class.java))
    }
}

@Implements(MediaProjection::class)
class ShadowScreenProjection {
    private lateinit var displayManager: DisplayManager
    private val callbacks = mutableMapOf<MediaProjection.Callback, Handler?>()
    private val displays = mutableListOf<Pair<VirtualDisplay, Surface>>()

    @Implementation
    fun __constructor__(context: Context, impl: IMediaProjection?, displayManager: DisplayManager) {
        this.displayManager = displayManager
    }

    @Implementation
    fun registerCallback(callback: MediaProjection.Callback, handler: Handler?) {
        callbacks[callback] = handler
    }

    @Implementation
    fun createVirtualDisplay(
        name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?,
        callback: VirtualDisplay.Callback?, handler: Handler?
    ): VirtualDisplay? {
        val display = displayManager.createVirtualDisplay(name, width, height, dpi, surface, flags) ?: return null
        surface?.let {
            mirroredSurfaces.add(it)
            displays.add(display to it)
        }
        return display
    }

    @Implementation
    fun stop() {
        displays.forEach { (display, surface) ->
            mirroredSurfaces.remove(surface)
            display.release()
        }
        displays.clear()
        callbacks.forEach { (callback, handler) -> handler?.post { callback.onStop() } ?: callback.onStop() }
        callbacks.clear()
    }
}

@Implements(ImageReader::class)
class ShadowScreenImageReader {
    @RealObject
    private lateinit var reader: ImageReader
    private val surface = Surface()

    @Implementation
    fun getSurface(): Surface = surface

    @Implementation
    fun acquireLatestImage(): Image? {
        if (surface !in mirroredSurfaces) return null
        val screen = System.getProperty(SCREEN_SETTING)?.let { BitmapFactory.decodeFile(it) } ?: return null
        val width = reader.width
        val height = reader.height
        val pixels = IntArray(width * height)
        screen.getPixels(pixels, 0, width, 0, 0, minOf(width, screen.width), minOf(height, screen.height))
        val buffer = ByteBuffer.allocateDirect(width * height * 4)
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(buffer)
        buffer.rewind()
        return FrameImage(width, height, buffer)
    }
}

private class FrameImage(private val width: Int, private val height: Int, buffer: ByteBuffer) : Image() {
    private val planes = arrayOf<Plane>(object : Plane() {
        override fun getRowStride() = width * 4
        override fun getPixelStride() = 4
        override fun getBuffer() = buffer
    })

    override fun getFormat() = PixelFormat.RGBA_8888
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getTimestamp() = System.nanoTime()
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = planes
    override fun close() {}
}
