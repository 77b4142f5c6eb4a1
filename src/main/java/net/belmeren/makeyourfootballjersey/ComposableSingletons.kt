/*
 * Keeps composable lambdas as single shared objects, exposed as static JVM fields. themedApp is
 * the app's root content: it runs navigation() inside MakeYourFootballJerseyTheme. mainScreen is
 * destination content that takes a back stack entry and draws JerseyDesign. The remaining fields
 * are contents for Row-based slots: two arrow images and three text labels.
 */
package net.belmeren.makeyourfootballjersey

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import net.belmeren.makeyourfootballjersey.ui.theme.MakeYourFootballJerseyTheme

/* ktlint-disable filename */
/* ktlint-disable max-line-length */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {

    /* ktlint-disable property-naming */
    @JvmField
    val appNavigation: @Composable () -> Unit = { navigation() }

    /**
     * Wraps appNavigation in the app theme, so navigation() is composed inside it.
     */
    @JvmField
    val themedApp: @Composable () -> Unit = {
        MakeYourFootballJerseyTheme { appNavigation() }
    }

    /**
     * The back stack entry is ignored, and a marker is printed to stdout each time this runs.
     */
    @JvmField
    val mainScreen: @Composable (NavBackStackEntry) -> Unit = {
        println("SS! main_screen")
        JerseyDesign()
    }

    /**
     * The RowScope receiver lets this be passed as the content of Row-based slots. The image has a
     * fixed height of 50 dp and an empty content description, and Fit scales it to keep its aspect
     * ratio.
     */
    @JvmField
    val leftArrowImage: @Composable (RowScope.() -> Unit) = {
        Image(
            painterResource(id = R.drawable.cleft),
            "",
            modifier = Modifier.height(50.dp),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * Matches leftArrowImage except that it draws the cright drawable.
     */
    @JvmField
    val rightArrowImage: @Composable (RowScope.() -> Unit) = {
        Image(
            painterResource(id = R.drawable.cright),
            "",
            modifier = Modifier.height(50.dp),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * The label text is a literal, not a string resource, so it is not translated.
     */
    @JvmField
    val shareLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "SHARE"
        )
    }

    /**
     * Same form as shareLabel, with the text "SAVE".
     */
    @JvmField
    val saveLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "SAVE"
        )
    }

    /**
     * Same form as shareLabel, with the text "MORE GAMES".
     */
    @JvmField
    val moreGamesLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "MORE GAMES"
        )
    }
}
