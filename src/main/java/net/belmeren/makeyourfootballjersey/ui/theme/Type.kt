/*
 * Builds a font family from the same jerseym54 font resource that Utility draws on bitmaps. The
 * bodyLarge and bodyMedium styles use it at 16 sp, and the other Typography styles keep the
 * Material defaults.
 */
package net.belmeren.makeyourfootballjersey.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import net.belmeren.makeyourfootballjersey.R

/**
 * Holds a single Font entry, so every weight and style requested from this family uses the same
 * font file.
 */
val jersey = FontFamily(
    Font(R.font.jerseym54)
)

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = jersey,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = jersey,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)
