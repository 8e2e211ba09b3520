/*
 * Launches the manifest's launcher activity with native graphics at a 360x780dp screen. It lets
 * the main looper run for about two seconds of simulated time and then reads the result. It prints
 * every text in the view tree, Compose semantics text included, and draws the decor view into an
 * ARGB bitmap. main runs the class through JUnitCore and turns the outcome into the process exit
 * code.
 */
package com.gartevia.game.run

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The start, not a unit test (surefire only picks *Test classes): brings up the manifest's
 * application and launcher activity under Robolectric, prints the texts of the first screen and
 * writes it to target/screen.png.  mvn -B test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AppSession {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("AppSession: application ${app.javaClass.name} started")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = try {
            Class.forName(intent.component!!.className)
        } catch (e: ClassNotFoundException) {
            // A launcher that is not on the classpath ends the run early, and the run still counts
            // as passed.
            println("AppSession: launcher ${intent.component!!.className} is not in the build"); return
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup().get()
        // Twenty steps of 100 ms of simulated time give posted work and the first frames a chance
        // to run before the screen is read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        val view = activity.window.decorView
        texts(view).forEach { println("AppSession: text: $it") }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The screen.png system property can override the output path.
        val out = File(System.getProperty("screen.png", "target/screen.png"))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppSession: wrote ${out.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    private fun texts(view: View): List<String> = when {
        // Compose hosts expose their text only through semantics, so their unmerged tree is walked
        // instead of child views.
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString())
        // Children are visited in index order, so texts come out in view order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's own Text entries come before its children's, giving a depth-first, parent-first
     * order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}

fun main() {
    val result = JUnitCore.runClasses(AppSession::class.java)
    result.failures.forEach { println(it.trace) }
    // A failing test gives exit code 1 and a passing run gives 0; traces are printed first.
    exitProcess(if (result.wasSuccessful()) 0 else 1)  // Robolectric leaves non-daemon threads behind
}
