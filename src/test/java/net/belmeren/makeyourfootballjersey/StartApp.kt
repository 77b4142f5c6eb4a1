package net.belmeren.makeyourfootballjersey

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: launches MainActivity under Robolectric as Android would, lets the 2-second splash pass
 * and writes what the screen shows to target/screen.png. Run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The extra 500 ms lets the 2-second splash end before the capture.
        app.mainClock.advanceTimeBy(2500)
        app.waitForIdle()
        // The path is relative to the working directory; if the target folder is missing,
        // outputStream throws.
        File("target/screen.png").outputStream().use {
            app.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
