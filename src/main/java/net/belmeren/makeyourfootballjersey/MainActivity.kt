/*
 * Lets the user page through 120 jersey drawables, type a name and a number drawn over the chosen
 * one, and save or share the result as a bitmap. The choice lives in the top-level state
 * currentJerseyIndex, which indexes two parallel arrays: the drawables and the text colour for
 * each. The globals jerseyName and jerseyNum mirror the two text fields; onCreate loads them from
 * SharedPreferences and onStop writes them back through setJersey. getJerseyBitmap passes the
 * current index, name and number to helper.jerseyImage, so the lateinit helpers must be set in
 * onCreate before setContent runs any composable. Navigation shows a splash screen for two
 * seconds, then replaces it with the main route.
 */
package net.belmeren.makeyourfootballjersey

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.delay

/**
 * Hosts the whole UI and owns the lifecycle hooks that set up the shared top-level helpers and
 * persist the typed name and number.
 */
class MainActivity : ComponentActivity() {
    /**
     * The order matters: every lateinit global and the saved name and number are assigned before
     * setContent, so the first composition can read them without an uninitialized-property
     * exception.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = Utility(this)
        iAd = AdViewModel(this)
        iSaver = ImageSaver(this)
        iSharer = ImageSharer(this)
        sharedPrefs = getSharedPreferences("jersey", Context.MODE_PRIVATE)
        // The current value is passed as the default, so on first launch the empty string stays;
        // orEmpty only turns the nullable return type into a non-null String.
        jerseyName = sharedPrefs.getString("JERSEY_NAME", jerseyName).orEmpty()
        jerseyNum = sharedPrefs.getString("JERSEY_NUM", jerseyNum).orEmpty()
        // Called once per activity creation, before any button can call iAd.showAds.
        iAd.loadInterstitial()
        setContent(content = ComposableSingletons.themedApp)
    }

    override fun onStop() {
        super.onStop()
        // Saves the text on every stop, not only at exit, so a process killed in the background
        // still keeps the last name and number.
        setJersey()
    }
}

// AdMob Arguments
const val bannerId = "ca-app-pub-0000000000000000/0000000000"

/**
 * Two routes: "splash_screen" is the start destination and "main_screen" is reached only from
 * SplashScreen.
 */
@Composable
fun navigation() {

    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "splash_screen"
    ){

        composable("splash_screen"){
            SplashScreen(navController)
        }
        composable("main_screen"){
            ComposableSingletons.mainScreen(it)
        }

    }
}

/**
 * Full-screen splash image on a teal background that moves to the main route on its own after a
 * delay.
 */
@Composable
fun SplashScreen(navController: NavController) {

    // Launch a side effect to navigate after a delay
    LaunchedEffect(true) {
        delay(2000) // 2 seconds delay
        // Pops the splash screen, so Back on the main screen leaves the app.
        navController.navigate("main_screen") {
            popUpTo("splash_screen") { inclusive = true }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color(70,152,168)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(painterResource(id = R.drawable.splash),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )

    }
}

/**
 * Plain centred title; no route in navigation points to it.
 */
@Composable
fun MainScreen() {


    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text("Main Screen", fontSize = 30.sp, fontWeight = FontWeight.Bold)

    }
}

/**
 * Writes both text values to the "jersey" file under the same keys onCreate reads, so the two must
 * keep matching names.
 */
fun setJersey() {
    sharedPrefs.edit().apply {
        this.putString("JERSEY_NAME", jerseyName)
        this.putString("JERSEY_NUM", jerseyNum)
        // With no lambda argument, this resolves to SharedPreferences.Editor.apply, which commits
        // in memory at once and writes to disk in the background.
        apply()
    }
}

/**
 * Reads the globals at call time, so the bitmap holds the latest typed text and the jersey shown,
 * even though each text field also keeps its own remembered copy.
 */
fun getJerseyBitmap():Bitmap{

    return helper.jerseyImage(
        jerseyArray[currentJerseyIndex],
        jerseyName,
        jerseyNum,
        currentJerseyIndex
    )
}

lateinit var helper:Utility
lateinit var iAd:AdViewModel
lateinit var iSaver:ImageSaver
lateinit var iSharer:ImageSharer
/**
 * Assigned in onCreate and used by setJersey; reading it earlier throws.
 */
lateinit var sharedPrefs:SharedPreferences

/**
 * Mirrors of the text fields, kept outside composition so setJersey and getJerseyBitmap can read
 * them from plain functions.
 */
var jerseyName = ""
var jerseyNum = ""

/**
 * Jersey drawables in paging order; index i here pairs with index i in jerseyColorArray, and
 * maxJerseyIndex must equal the last index.
 */
val jerseyArray = arrayOf(
    R.drawable.j_1,
    R.drawable.j_2,
    R.drawable.j_3,
    R.drawable.j_4,
    R.drawable.j_5,
    R.drawable.j_6,
    R.drawable.j_7,
    R.drawable.j_8,
    R.drawable.j_9,
    R.drawable.j_10,
    R.drawable.j_11,
    R.drawable.j_12,
    R.drawable.j_13,
    R.drawable.j_14,
    R.drawable.j_15,
    R.drawable.j_16,
    R.drawable.j_17,
    R.drawable.j_18,
    R.drawable.j_19,
    R.drawable.j_20,
    R.drawable.j_21,
    R.drawable.j_22,
    R.drawable.j_23,
    R.drawable.j_24,
    R.drawable.j_25,
    R.drawable.j_26,
    R.drawable.j_27,
    R.drawable.j_28,
    R.drawable.j_29,
    R.drawable.j_30,
    R.drawable.j_31,
    R.drawable.j_32,
    R.drawable.j_33,
    R.drawable.j_34,
    R.drawable.j_35,
    R.drawable.j_36,
    R.drawable.j_37,
    R.drawable.j_38,
    R.drawable.j_39,
    R.drawable.j_40,
    R.drawable.j_41,
    R.drawable.j_42,
    R.drawable.j_43,
    R.drawable.j_44,
    R.drawable.j_45,
    R.drawable.j_46,
    R.drawable.j_47,
    R.drawable.j_48,
    R.drawable.j_49,
    R.drawable.j_50,
    R.drawable.j_51,
    R.drawable.j_52,
    R.drawable.j_53,
    R.drawable.j_54,
    R.drawable.j_55,
    R.drawable.j_56,
    R.drawable.j_57,
    R.drawable.j_58,
    R.drawable.j_59,
    R.drawable.j_60,
    R.drawable.j_61,
    R.drawable.j_62,
    R.drawable.j_63,
    R.drawable.j_64,
    R.drawable.j_65,
    R.drawable.j_66,
    R.drawable.j_67,
    R.drawable.j_68,
    R.drawable.j_69,
    R.drawable.j_70,
    R.drawable.j_71,
    R.drawable.j_72,
    R.drawable.j_73,
    R.drawable.j_74,
    R.drawable.j_75,
    R.drawable.j_76,
    R.drawable.j_77,
    R.drawable.j_78,
    R.drawable.j_79,
    R.drawable.j_80,
    R.drawable.j_81,
    R.drawable.j_82,
    R.drawable.j_83,
    R.drawable.j_84,
    R.drawable.j_85,
    R.drawable.j_86,
    R.drawable.j_87,
    R.drawable.j_88,
    R.drawable.j_89,
    R.drawable.j_90,
    R.drawable.j_91,
    R.drawable.j_92,
    R.drawable.j_93,
    R.drawable.j_94,
    R.drawable.j_95,
    R.drawable.j_96,
    R.drawable.j_97,
    R.drawable.j_98,
    R.drawable.j_99,
    R.drawable.j_100,
    R.drawable.j_101,
    R.drawable.j_102,
    R.drawable.j_103,
    R.drawable.j_104,
    R.drawable.j_105,
    R.drawable.j_106,
    R.drawable.j_107,
    R.drawable.j_108,
    R.drawable.j_109,
    R.drawable.j_110,
    R.drawable.j_111,
    R.drawable.j_112,
    R.drawable.j_113,
    R.drawable.j_114,
    R.drawable.j_115,
    R.drawable.j_116,
    R.drawable.j_117,
    R.drawable.j_118,
    R.drawable.j_119,
    R.drawable.j_120
)

/**
 * Text colour for each jersey, one entry per drawable at the same index, used for both the name
 * and the number so they stand out on that jersey's fabric.
 */
val jerseyColorArray = arrayOf(
    Color(40,40,40),
    Color(44,54,74),
    Color(233,225,213),
    Color(183,157,102),
    Color(219,70,72),
    Color(32,48,97),
    Color(244,244,244),
    Color(222,222,222),
    Color(44,44,44),
    Color(40,40,40),
    Color(217,146,125),
    Color(109,34,57),
    Color(244,244,244),
    Color(244,244,244),
    Color(40,40,40),
    Color(244,244,244),
    Color(244,244,244),
    Color(30,56,128),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(31,47,103),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(254,252,252),
    Color(48,54,77),
    Color(20,20,20),
    Color(30,30,30),
    Color(30,30,30),
    Color(135,117,61),
    Color(244,244,244),
    Color(30,30,30),
    Color(168,154,166),
    Color(244,244,244),
    Color(28,39,65),
    Color(30,30,30),
    Color(244,244,244),
    Color(229,65,54),
    Color(244,244,244),
    Color(30,30,30),
    Color(245,212,84),
    Color(149,134,80),
    Color(96,33,54),
    Color(236,185,131),
    Color(34,35,66),
    Color(34,35,66),
    Color(244,244,244),
    Color(244,244,244),
    Color(40,40,40),
    Color(244,244,244),
    Color(30,30,30),
    Color(244,244,244),
    Color(30,30,30),
    Color(244,244,244),
    Color(133,100,77),
    Color(75,161,195),
    Color(37,49,139),
    Color(244,244,244),
    Color(88,47,48),
    Color(202,58,67),
    Color(244,244,244),
    Color(244,244,244),
    Color(45,46,73),
    Color(207,205,70),
    Color(96,25,28),
    Color(96,25,28),
    Color(225,146,57),
    Color(33,37,55),
    Color(33,37,55),
    Color(195,209,221),
    Color(30,30,30),
    Color(244,244,244),
    Color(30,30,30),
    Color(30,30,30),
    Color(244,244,244),
    Color(244,244,244),
    Color(30,30,30),
    Color(244,244,244),
    Color(30,30,30),
    Color(173,37,41),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(73,160,219),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(30,30,30),
    Color(30,30,30),
    Color(244,244,244),
    Color(89,94,95),
    Color(244,244,244),
    Color(30,30,30),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(183,45,56),
    Color(30,30,30),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(30,30,30),
    Color(35,34,71),
    Color(30,30,30),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(244,244,244),
    Color(40,40,40),
    Color(47,60,172),
    Color(244,244,244),
    Color(30,30,30),
)

/**
 * Stacks the counter row, the jersey area, the save and share buttons and the banner; the weighted
 * Box takes whatever height the fixed rows leave.
 */
@Composable
fun JerseyDesign() {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(Color.LightGray)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        topCompose()

        Box(modifier = Modifier.fillMaxSize().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            centerCompose()

        }



        bottomCompose()

        AdmobBanner(modifier = Modifier.fillMaxWidth())

    }
}

/**
 * Top-level Compose state, so any composable that reads it would recompose when it changes.
 */
var canShowAds by mutableStateOf(false)

@Composable
fun AdmobBanner(modifier: Modifier = Modifier) {


    // The factory runs once when the view is created, so one ad request is made per AdView, not
    // per recomposition.
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = bannerId
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Reading currentJerseyIndex inside a composable subscribes the caller, so the image changes when
 * the arrows move the index.
 */
@Composable
fun getJerseyInt():Int{
    return jerseyArray[currentJerseyIndex]
}

/**
 * Same subscription as getJerseyInt, so both text fields take the new jersey's colour right after
 * a page change.
 */
@Composable
fun getJerseyColor():Color{

    return jerseyColorArray[currentJerseyIndex]
}

/**
 * The jersey image with the two text fields layered over it in one Box, plus a row of previous and
 * next arrows.
 */
@Composable
fun centerCompose(){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight leaves the arrow row below its natural height.
        Box(modifier = Modifier.fillMaxSize().weight(1f),
            contentAlignment = Alignment.Center
        ) {

            Image(painterResource(getJerseyInt()),"",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // Drawn after the Image in the same Box, so the fields sit on top of the jersey; the
            // spacers (30 above the name, 20 between, 70 below) move the text above the vertical
            // centre.
            Column(modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                NameCompose()
                Spacer(modifier = Modifier.height(20.dp))
                JerseyCompose()
                Spacer(modifier = Modifier.height(70.dp))
            }

        }
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // previous
            TextButton(
                onClick = {
                    if(currentJerseyIndex==0){
                        currentJerseyIndex = maxJerseyIndex
                    } else if(currentJerseyIndex>0){
                        currentJerseyIndex--
                    }
                },
                content = {
                    Icon(Icons.AutoMirrored.Default.ArrowBack,"",
                        modifier = Modifier.size(40.dp))
                }
            )
            // next
            TextButton(
                onClick = {
                    if(currentJerseyIndex==maxJerseyIndex){
                        currentJerseyIndex = 0
                    } else if(currentJerseyIndex< maxJerseyIndex){
                        currentJerseyIndex++
                    }
                },
                content = {
                    Icon(Icons.AutoMirrored.Default.ArrowForward,"",modifier =
                    Modifier.size(40.dp))
                }
            )
        }
    }
}

/**
 * Save and share each render a fresh bitmap from the current state, then ask iAd to show an ad.
 */
@Composable
fun bottomCompose(){
    // shows the save and share button
    Row(modifier = Modifier.fillMaxWidth().padding(bottom = 50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {

        // Used on the facing sides of the two buttons, giving a 16 dp gap between two buttons of
        // equal weight.
        val padding = 8

        // saves the image to gallery
        Button(
            onClick = {
                iSaver.saveToGallery(getJerseyBitmap())
                iAd.showAds()
            },
            modifier = Modifier.weight(1f).padding(end = padding.dp),
            content = {
                Text("Save Image")
            }
        )

        // shares the image
        Button(
            onClick = {
                // share the jersey
                iSharer.shareImage(getJerseyBitmap())
                iAd.showAds()
            },
            modifier = Modifier.weight(1f).padding(start = padding.dp),
            content = {
                Text("Share Image")
            }
        )

    }
}

/**
 * A button that opens the device image collection, then a bold "current/total" counter for the
 * jersey shown.
 */
@Composable
fun topCompose(){
    val context = LocalContext.current
    Button(
        onClick = {
            context.startActivity(Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        },
        modifier = Modifier.fillMaxWidth()
            .padding(8.dp),
        content = { Text(text = "open photos") }
    )

    // Indices are zero-based, so both sides add one: index 0 shows "1/120" and index 119 shows
    // "120/120".
    val value = buildAnnotatedString {

        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            // Adding bold text
            append("${ currentJerseyIndex+1}/${maxJerseyIndex+1}")
        }

    }

    // show Jersey value
    Text(text = value,
        modifier = Modifier.padding(16.dp),
        fontFamily = FontFamily.Default
    )

}

@Preview(showBackground = true)
@Composable
fun JerseyDesignPreview() {
    JerseyDesign()
}



/**
 * Starts at 0 each time the process starts, since setJersey stores only the name and number.
 */
var currentJerseyIndex by mutableStateOf(0)
/**
 * Last valid index of both 120-entry arrays; the arrow buttons and the counter depend on it, so it
 * must change with the arrays.
 */
val maxJerseyIndex = 119

/**
 * Transparent, centred 120 sp field for the number, coloured to match the current jersey.
 */
@Composable
fun JerseyTextField(value: String, onValueChange: (String) -> Unit) {

    val textStyle = MaterialTheme.typography.bodyMedium.copy(
        color = getJerseyColor(),
        fontSize = 120.sp,
        textAlign = TextAlign.Center
    )

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.background(Color.Transparent),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        )
    )
}

/**
 * Seeded once from jerseyNum by remember; each accepted edit updates both the local state that
 * drives the field and the global read by setJersey and getJerseyBitmap.
 */
@Composable
fun JerseyCompose(){
    var number by remember { mutableStateOf(jerseyNum) }

    JerseyTextField(
        value = number,
        onValueChange = { newNumber ->
            // jersey numbers are limited to two characters
            if(newNumber.length<=2){
                number = newNumber
                jerseyNum = newNumber
            }
        }
    )
}

/**
 * Single-line, full-width 80 sp text field whose value and changes are owned by the caller.
 */
@Composable
fun BigFontTextField(text: String, onTextChanged: (String) -> Unit) {
    val textStyle = TextStyle(
        fontSize = 80.sp
    )

    BasicTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        textStyle = textStyle,
        singleLine = true
    )
}

// Preview function to test the text field
@Preview(showBackground = true)
@Composable
fun PreviewBigFontTextField() {
    BigFontTextField(
        text = "Your Name",
        onTextChanged = { }
    )
}

/**
 * Same setup as JerseyTextField, but at 25 sp for the name line above the number.
 */
@Composable
fun NameTextField(value: String, onValueChange: (String) -> Unit) {

    val textStyle = MaterialTheme.typography.bodyMedium.copy(
        color = getJerseyColor(),
        fontSize = 25.sp,
        textAlign = TextAlign.Center
    )

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.background(Color.Transparent),
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        )
    )

}

/**
 * Like JerseyCompose but with no length check, so any name is kept in both the local state and
 * jerseyName.
 */
@Composable
fun NameCompose(){
    var name by remember { mutableStateOf(jerseyName) }

    NameTextField(
        value = name,
        onValueChange = { newName ->
            name = newName
            jerseyName = newName
        }
    )
}
