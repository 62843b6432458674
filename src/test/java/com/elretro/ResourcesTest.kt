/*
 * Checks that a formatted string, a colour and a theme attribute resolve to the expected values
 * through the R ids.
 */
package com.elretro

import android.content.Context
import android.util.TypedValue
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Les ressources liées par aapt répondent aux ids du R.java commité. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun stringColourAndThemeResolveThroughR() {
        assertEquals("Facture N°12", context.getString(R.string.detail_invoice_n, 12))
        assertEquals(0xFF1E4D8C.toInt(), context.getColor(R.color.brand_primary))

        // The theme has to be set before statusBarColor is read. The true argument makes
        // resolveAttribute follow references, so value.data holds the final colour.
        context.setTheme(R.style.Theme_Elretro)
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.statusBarColor, value, true)
        assertEquals(context.getColor(R.color.brand_primary_dark), value.data)
    }
}
