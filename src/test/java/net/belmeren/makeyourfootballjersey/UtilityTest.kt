package net.belmeren.makeyourfootballjersey

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where Utility.jerseyImage draws the name and the number on the 2000 x 2000 jersey art. */
@RunWith(RobolectricTestRunner::class)
class UtilityTest {
    private val utility = Utility(ApplicationProvider.getApplicationContext())

    /** Tells for each pixel of jersey [index] whether the name "HHHH" and the number "88" changed it. */
    private fun text(index: Int): (Int, Int) -> Boolean {
        val size = 2000
        val plain = IntArray(size * size)
        val drawn = IntArray(size * size)
        // An empty name and number give the bare jersey that the drawn one is compared with.
        utility.jerseyImage(jerseyArray[index], "", "", index).getPixels(plain, 0, size, 0, 0, size, size)
        utility.jerseyImage(jerseyArray[index], "HHHH", "88", index).getPixels(drawn, 0, size, 0, 0, size, size)
        // Both arrays are row-major ARGB, so pixel (x, y) sits at y * 2000 + x.
        return { x, y -> plain[y * size + x] != drawn[y * size + x] }
    }

    private fun inRows(text: (Int, Int) -> Boolean, rows: IntRange) = rows.any { y -> (0 until 2000).any { text(it, y) } }

    /**
     * Rows 380 to 620 hold the name on jersey 1, so these columns give the name's width.
     */
    private fun nameColumns(text: (Int, Int) -> Boolean) = (0 until 2000).filter { x -> (380..620).any { text(x, it) } }

    private fun centre(text: (Int, Int) -> Boolean) = nameColumns(text).let { (it.first() + it.last()) / 2 }

    /** How much lower the name's right end stands than its left end. */
    private fun tilt(text: (Int, Int) -> Boolean): Int {
        val columns = nameColumns(text)
        val bottom = { x: Int -> (380..620).last { text(x, it) } }
        // Each end is sampled 20 columns inside; a positive result means the right end stands
        // lower.
        return bottom(columns.last() - 20) - bottom(columns.first() + 20)
    }

    @Test
    fun theNameAndNumberArePlacedByTheJerseysRules() {
        // Jersey 1: the name at the top, the number below it, level and centred.
        val plain = text(0)
        assertTrue(inRows(plain, 420..545))
        // On jersey 1 these rows stay unchanged; on jersey 10 the text moves into them.
        assertFalse(inRows(plain, 1280..1390))
        // The name's middle must be within 5 pixels of x = 1000, the centre of the 2000-wide art.
        assertEquals(1000.0, centre(plain).toDouble(), 5.0)
        assertEquals(0, tilt(plain))
        // Jersey 10 is in intAboveJersey: the number above, the name below it.
        val above = text(9)
        assertFalse(inRows(above, 420..545))
        assertTrue(inRows(above, 1280..1390))
        // Jersey 13 is in intSideJersey: the text tilts and moves left.
        val side = text(12)
        assertTrue(centre(side) < 970)
        assertTrue(tilt(side) >= 3)
    }
}
