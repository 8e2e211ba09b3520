package com.gartevia.game.service

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import com.gartevia.game.core.config.RemoteConfig
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import screen.SCREEN_SETTING
import server.LocalServer

/**
 * What the floating translator's tests share: the service started as the system would, the screen
 * the capture sees, the overlay windows, and waiting for work that hops between threads.
 */
object FloatKit {
    val app get() = RuntimeEnvironment.getApplication()

    /** Where translation requests go (no test reaches outside this machine); started once. */
    private val server by lazy { LocalServer().start() }

    /** The overlay windows now added to the window manager. */
    fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

    inline fun <reified T : View> window(): T? = windows().filterIsInstance<T>().lastOrNull()

    /**
     * Creates the service and sends it the show command, as home does once the app has started
     * (remote config defaults in place) and the capture is granted.
     */
    fun startService(): ServiceController<FloatService> {
        RemoteConfig().init()
        if (System.getProperty(LocalServer.SETTING) == null) System.setProperty(LocalServer.SETTING, server.address)
        val controller = Robolectric.buildService(FloatService::class.java, command(FloatService.START_FOR_SHOW_FLOAT)).create()
        controller.get().intentHolder.mediaProjectionIntent = Intent()
        return controller.startCommand(0, 1)
    }

    fun command(startFor: Int): Intent = Intent(app, FloatService::class.java).putExtra(FloatService.START_FOR, startFor)

    /** Passes the commands the app sent to the service since the last call on to it. */
    fun deliverCommands(controller: ServiceController<FloatService>) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            controller.withIntent(intent).startCommand(0, 2)
        }
    }

    /** Runs the main thread until [condition] holds (other threads run meanwhile). */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Makes the screen show these lines of text, each at its y, drawn big in black on white. */
    fun showScreen(vararg lines: Pair<String, Int>) {
        val size = (app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).maximumWindowMetrics.bounds
        val image = BufferedImage(size.width(), size.height(), BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.WHITE
        graphics.fillRect(0, 0, image.width, image.height)
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        graphics.font = Font.createFont(Font.TRUETYPE_FONT, File("src/main/res/font/inter_bold.ttf")).deriveFont(22f)
        graphics.color = Color.BLACK
        lines.forEach { (text, y) -> graphics.drawString(text, 16, y) }
        val file = File("target/screens/${lines.joinToString("-") { it.first.filter(Char::isLetter) }.ifEmpty { "blank" }}.png")
        file.parentFile.mkdirs()
        ImageIO.write(image, "png", file)
        System.setProperty(SCREEN_SETTING, file.absolutePath)
    }
}
