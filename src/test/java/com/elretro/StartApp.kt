package com.elretro

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Lanceur (hors des tests par défaut) : `mvn -q test -Dtest=StartApp` démarre MainActivity sous
 * Robolectric comme Android le fait (ElretroApp et le manifeste), attend le premier écran, en affiche
 * les textes et l'enregistre dans target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val texts = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        rule.waitUntil(10_000) { rule.onAllNodes(texts).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(texts).fetchSemanticsNodes().forEach { node ->
            node.config[SemanticsProperties.Text].forEach { println(it.text) }
        }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("target/start.png")
    }
}
