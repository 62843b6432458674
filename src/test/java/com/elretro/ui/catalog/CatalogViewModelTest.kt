/*
 * Tests catalog edits against the app's own graph under Robolectric. Each save returns null when
 * it accepts the input, or the Field it refuses. The products list then updates asynchronously
 * through vm.products, and the test polls it until it matches.
 */
package com.elretro.ui.catalog

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elretro.ElretroApp
import com.elretro.data.local.entity.ProductEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogViewModelTest {
    private val graph = (ApplicationProvider.getApplicationContext<Context>() as ElretroApp).graph
    private val vm = graph.create(CatalogViewModel::class.java)

    /**
     * Each round idles the main looper so posted work runs, then sleeps 10 ms so background work
     * can progress. check throws "timeout" once 5 s have passed, which fails the test.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timeout" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun addEditDeactivate() {
        // Id 0 asks for a new product. The arguments are id, label, price, active, hasService and
        // note, as the expected entities below confirm, and the comma decimal "49,90" is accepted.
        assertNull(vm.save(0, "Réparation", "49,90", true, true, "pose incluse"))
        assertNull(vm.save(0, "Câble", "5", true, false, ""))
        waitFor { vm.products.value.size == 2 }
        // The destructuring depends on the list returning Câble before Réparation.
        val (cable, repair) = vm.products.value
        // A dot decimal is accepted too: "59.9" becomes 5990 cents, and "5" becomes 500.
        assertNull(vm.save(repair.id, "Réparation", "59.9", true, true, "pose incluse"))
        assertNull(vm.save(cable.id, "Câble", "5", false, false, ""))
        val expected = listOf(
            ProductEntity(cable.id, "Câble", 500, active = false),
            ProductEntity(repair.id, "Réparation", 5990, hasService = true, serviceNote = "pose incluse"),
        )
        // The whole list is compared, so this waits until both edits have landed, with the unset
        // fields keeping their defaults.
        waitFor { vm.products.value == expected }
    }

    @Test
    fun blankLabelOrUnreadablePriceIsRefused() {
        // A label of spaces only counts as blank.
        assertEquals(CatalogViewModel.Field.LABEL, vm.save(0, "  ", "10", true, false, ""))
        // "1,234" is refused as a price rather than read as 1.234 or 1234.
        assertEquals(CatalogViewModel.Field.PRICE, vm.save(0, "Câble", "1,234", true, false, ""))
    }
}
