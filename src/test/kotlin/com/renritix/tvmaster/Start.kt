/*
 * Runs the app's start as an ordinary launch: Launch starts IntroActivity and follows each screen
 * it opens, and this class prints the visible text of the screen reached. It then draws that
 * screen's window into a bitmap and writes it as a PNG. NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package com.renritix.tvmaster

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renritix.tvmaster.view.IntroActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, as README's start command runs it: the guide-server stand-in, then the launcher
 * IntroActivity under Robolectric, following each screen it opens; prints what the last screen shows and
 * saves it as target/start.png. (Not a test: its name keeps it out of the test run.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() = Launch().use { launch ->
        val activity = launch.from(IntroActivity::class.java)
        println("Screen: ${activity.javaClass.simpleName}")
        // Prints the visible, non-blank texts in view-tree order, one per line.
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, so a window that was never laid out still
        // gets a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The system property "start.png" can redirect the file; otherwise it goes to
        // target/start.png.
        File(System.getProperty("start.png", "target/start.png")).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${System.getProperty("start.png", "target/start.png")}")
    }

    /**
     * Walks the tree depth first; a hidden view hides its whole subtree, and views that are
     * neither TextViews nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
