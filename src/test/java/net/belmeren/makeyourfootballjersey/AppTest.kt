/*
 * Robolectric tests that drive MainActivity through its screen. Before each test the shared values
 * jerseyName, jerseyNum and currentJerseyIndex are reset and FileProvider's path cache is cleared.
 * Each test then launches the activity, moves the Compose clock past the splash, taps or types
 * into nodes, and checks the screen, the shared values, toasts, recorded intents or dialogs.
 */
package net.belmeren.makeyourfootballjersey

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.assertHeightIsAtLeast
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** What the app does, through MainActivity and the buttons that a user taps. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The empty rule launches nothing itself. Each test starts MainActivity through
     * ActivityScenario, so a test can stop the clock before launching.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Tests use index 0 to step back through the jerseys and index 1 to step forward, as the
     * wrap-around test shows.
     */
    private val arrows get() = compose.onAllNodes(hasClickAction() and hasContentDescription(""))
    /**
     * These are getters, so the nodes are looked up again on each use and still match after a
     * relaunch. The first text field is the name and the second is the number.
     */
    private val nameField get() = compose.onAllNodes(hasSetTextAction())[0]
    private val numberField get() = compose.onAllNodes(hasSetTextAction())[1]

    /**
     * These values live outside the activity, so without this reset one test's typing would carry
     * into the next. The restart test also calls it directly.
     */
    @Before
    fun firstValues() {
        jerseyName = ""
        jerseyNum = ""
        currentJerseyIndex = 0
    }

    /** FileProvider keeps the paths of the first test's data folder; each test has a folder of its own. */
    @Before
    fun forgetFileProviderPaths() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * 2500 ms of clock time is enough to pass the splash. waitForIdle lets the jersey screen
     * compose before any node is queried.
     */
    private fun launch(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(2500)
        compose.waitForIdle()
        return scenario
    }

    private fun typeNameAndNumber() {
        nameField.performTextInput("Ronaldinho")
        numberField.performTextInput("10")
    }

    /**
     * Each call takes the next recorded started intent, so a second call in one test would not
     * return the same intent.
     */
    private fun startedIntent(): Intent =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    @Test
    fun startsOnTheSplashThenShowsTheJerseyScreenAndBackLeaves() {
        // With the clock stopped, the splash is still up when the next check runs, so the jersey
        // screen must not exist yet.
        compose.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("open photos").assertDoesNotExist()
        compose.mainClock.advanceTimeBy(2500)
        for (text in listOf("open photos", "1/120", "Save Image", "Share Image")) {
            compose.onNodeWithText(text).assertExists()
        }
        scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun arrowsBrowseTheJerseysAndWrapAround() {
        launch()
        val before = compose.onRoot().captureToImage().asAndroidBitmap()
        arrows[1].performClick()
        compose.onNodeWithText("2/120").assertExists()
        val after = compose.onRoot().captureToImage().asAndroidBitmap()
        // The centre pixel must change, which proves the picture changed and not only the counter.
        assertNotEquals(before.getPixel(before.width / 2, before.height / 2), after.getPixel(after.width / 2, after.height / 2))
        // From 2/120, two steps back reach 1 and then wrap to 120. One step forward from 120 wraps
        // to 1.
        arrows[0].performClick()
        arrows[0].performClick()
        compose.onNodeWithText("120/120").assertExists()
        arrows[1].performClick()
        compose.onNodeWithText("1/120").assertExists()
    }

    @Test
    fun aNameOfAnyLengthShowsAndTheNumberKeepsTwoCharacters() {
        launch()
        nameField.performTextInput("Maximilian Alexander Schweinsteiger")
        compose.onNodeWithText("Maximilian Alexander Schweinsteiger").assertExists()
        numberField.performTextInput("10")
        // The number takes at most two characters, so this "7" is refused. Both the screen and
        // jerseyNum keep "10".
        numberField.performTextInput("7")
        compose.onNodeWithText("10").assertExists()
        assertEquals("10", jerseyNum)
    }

    @Test
    fun nameAndNumberComeBackAfterARestart() {
        val scenario = launch()
        typeNameAndNumber()
        scenario.close()
        // With the shared values cleared, the relaunched screen can show the name and number only
        // if they were stored when the first run closed.
        firstValues()
        launch()
        compose.onNodeWithText("Ronaldinho").assertExists()
        compose.onNodeWithText("10").assertExists()
    }

    /** A gallery for the tests: keeps each image inserted into it in a file of its own. */
    class Gallery : ContentProvider() {
        /**
         * An inserted image's id is its position plus one. The first insert returns id 1, and
         * openFile subtracts 1 to find its file.
         */
        val files = mutableListOf<File>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            files += File.createTempFile("image", null)
            return ContentUris.withAppendedId(uri, files.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun saveImageStoresTheJerseyWithNameAndNumberInTheGallery() {
        // Registered under the MediaStore authority, so the save button's insert into the images
        // collection lands in this gallery.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        launch()
        typeNameAndNumber()
        compose.onNodeWithText("Save Image").performClick()
        assertEquals(1, gallery.files.size)
        val stored = BitmapFactory.decodeFile(gallery.files[0].path)
        // The saved PNG must equal, pixel for pixel, what helper draws for jersey 0 with the typed
        // name and number.
        assertTrue(stored.sameAs(helper.jerseyImage(jerseyArray[0], "Ronaldinho", "10", 0)))
        assertEquals("Image saved to Pictures", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareImageOffersAPngOfTheJersey() {
        launch()
        typeNameAndNumber()
        compose.onNodeWithText("Share Image").performClick()
        val chooser = startedIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val bytes = ApplicationProvider.getApplicationContext<Application>().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // A PNG file starts with one byte followed by the letters "PNG", so bytes 1 to 3 spell the
        // format.
        assertEquals("PNG", String(bytes, 1, 3))
        // The shared file must decode to the same pixels that getJerseyBitmap() returns.
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.size).sameAs(getJerseyBitmap()))
    }

    @Test
    fun openPhotosViewsThePhotos() {
        launch()
        compose.onNodeWithText("open photos").performClick()
        val view = startedIntent()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, view.data)
    }

    /**
     * A depth-first search of the view tree that returns the first AdView found, or null.
     */
    private fun findAdView(view: View): AdView? = when (view) {
        is AdView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAdView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theBannerShowsBelowAJerseyThatKeepsItsRoom() {
        val scenario = launch()
        scenario.onActivity { activity: Activity ->
            val banner = findAdView(activity.window.decorView)!!
            assertEquals(bannerId, banner.adUnitId)
            assertTrue(banner.request != null)
            // The banner is 50 dp tall. At density 2.0 that is 100 pixels.
            assertEquals((50 * activity.resources.displayMetrics.density).toInt(), banner.height)
        }
        // The non-clickable described node is the jersey picture, which must stay at least 300 dp
        // tall with the banner present. The forward arrow must still be on screen.
        compose.onAllNodes(hasContentDescription("") and !hasClickAction())[0].assertHeightIsAtLeast(300.dp)
        arrows[1].assertExists()
    }

    @Test
    fun anInterstitialShowsAtTheFirstActionThenAfterFiveMore() {
        launch()
        val shown = mutableListOf<Int>()
        // Odd actions tap Save Image and even actions tap Share Image, so both buttons count
        // toward the ads.
        for (action in 1..6) {
            compose.onNodeWithText(if (action % 2 == 1) "Save Image" else "Share Image").performClick()
            compose.waitForIdle()
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing) {
                shown += action
                // Back closes the full-screen dialog, so the next click reaches the jersey screen
                // again.
                dialog.onBackPressed()
                assertTrue(!dialog.isShowing)
            }
        }
        // Ads appear only at the first action and at the sixth, which is five actions after the
        // first.
        assertEquals(listOf(1, 6), shown)
    }
}
