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
    val lambda1: @Composable () -> Unit = { navigation() }

    /**
     * Wraps lambda1 in the app theme, so navigation() is composed inside it.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        MakeYourFootballJerseyTheme { lambda1() }
    }

    /**
     * The back stack entry is not read; this destination always composes JerseyDesign.
     */
    @JvmField
    val lambda3: @Composable (NavBackStackEntry) -> Unit = {
        println("SS! main_screen")
        JerseyDesign()
    }

    /**
     * The empty string is the content description, so accessibility services get no label. The
     * height is fixed at 50dp, and Fit keeps the aspect ratio.
     */
    @JvmField
    val lambda4: @Composable (RowScope.() -> Unit) = {
        Image(
            painterResource(id = R.drawable.cleft),
            "",
            modifier = Modifier.height(50.dp),
            contentScale = ContentScale.Fit
        )
    }

    @JvmField
    val lambda5: @Composable (RowScope.() -> Unit) = {
        Image(
            painterResource(id = R.drawable.cright),
            "",
            modifier = Modifier.height(50.dp),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * This and the next two lambdas are RowScope content, used as plain text button labels.
     */
    @JvmField
    val lambda6: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "SHARE"
        )
    }

    @JvmField
    val lambda7: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "SAVE"
        )
    }

    @JvmField
    val lambda8: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "MORE GAMES"
        )
    }
}
