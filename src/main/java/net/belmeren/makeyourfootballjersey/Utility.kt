/*
 * Renders a personalised jersey picture by decoding a base jersey image, copying it onto a new
 * ARGB_8888 bitmap and drawing a name and a number over it in the jersey font. The caller's
 * zero-based index picks the text colour from jerseyColorArray. The same index plus one is checked
 * against two lists that adjust the layout: one swaps the vertical positions of name and number,
 * the other tilts the canvas and shifts both texts left. The font is loaded once per Utility
 * instance and shared by both paints.
 */
package net.belmeren.makeyourfootballjersey

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

class Utility( private val context : Context) {
    /**
     * Text colour for each jersey, looked up by the zero-based index given to jerseyImage; an
     * index outside this array makes getNamePaint and getNumPaint throw
     * ArrayIndexOutOfBoundsException.
     */
    val jerseyColorArray = arrayOf(
            Color.rgb(40,40,40),Color.rgb(44,54,74),Color.rgb(233,225,213),
            Color.rgb(183, 157,102),Color.rgb(219,70,72),Color.rgb(32,48,97),
            Color.rgb(244,244,244),Color.rgb(222,222,222),Color.rgb(44,44,44),
            Color.rgb(40,40,40),Color.rgb(217, 146, 125),Color.rgb(109, 34, 57),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(40,40,40),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(30,56,128),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(31,47,103),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(254, 252, 252),Color.rgb(48, 54, 77),
            Color.rgb(20, 20, 20),Color.rgb(30, 30, 30),Color.rgb(30, 30, 30),
            Color.rgb(135,117,61),Color.rgb(244,244,244),Color.rgb(30, 30, 30),
            Color.rgb(168,154,166),Color.rgb(244,244,244),Color.rgb(28,39,65),
            Color.rgb(30, 30, 30),Color.rgb(244,244,244),Color.rgb(229,65,54),
            Color.rgb(244,244,244),Color.rgb(30, 30, 30),Color.rgb(245, 212, 84),
            Color.rgb(149,134,80),Color.rgb(96 ,33,54),Color.rgb(236,185,131),
            Color.rgb(34, 35, 66),Color.rgb(34, 35, 66),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(40,40,40),Color.rgb(244,244,244),
            Color.rgb(30, 30, 30),Color.rgb(244,244,244),Color.rgb(30, 30, 30),
            Color.rgb(244,244,244),Color.rgb(133,100,77),Color.rgb(75,161,195),
            Color.rgb(37,49,139),Color.rgb(244,244,244),Color.rgb(88, 47, 48),
            Color.rgb(202, 58, 67),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(45, 46, 73),Color.rgb(207, 205, 70),Color.rgb(96, 25, 28),
            Color.rgb(96, 25, 28),Color.rgb(225,146,57),Color.rgb(33, 37, 55),
            Color.rgb(33, 37, 55),Color.rgb(195,209,221),Color.rgb(30, 30, 30),
            Color.rgb(244,244,244),Color.rgb(30, 30, 30),Color.rgb(30, 30, 30),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(30, 30, 30),
            Color.rgb(244,244,244),Color.rgb(30, 30, 30),Color.rgb(173,37,41),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(73,160,219),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(30, 30, 30),Color.rgb(30, 30, 30),
            Color.rgb(244,244,244),Color.rgb(89, 94, 95),Color.rgb(244,244,244),
            Color.rgb(30, 30, 30),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(183,45,56),Color.rgb(30, 30, 30),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(30, 30, 30),Color.rgb(35,34,71),
            Color.rgb(30, 30, 30),Color.rgb(244,244,244),Color.rgb(244,244,244),
            Color.rgb(244,244,244),Color.rgb(244,244,244),Color.rgb(40,40,40),
            Color.rgb(47,60,172),Color.rgb(244,244,244),Color.rgb(30, 30, 30)
    )

    /**
     * Nullable as returned by ResourcesCompat.getFont; a null passed to Paint.setTypeface leaves
     * the paint on the default typeface.
     */
    val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.jerseym54)

    // Jersey numbers (1-based) whose text is placed higher / drawn slightly rotated
    private val intAboveJersey = intArrayOf(10,11,41,42,69,70,71,73,81,82,83,90,91,94,95,104,105,119)
    /**
     * 69, 70 and 71 are also in intAboveJersey, so those jerseys get both the swapped vertical
     * positions and the tilt and shift.
     */
    private val intSideJersey = intArrayOf(13,14,15,17,18,19,23,24,25,26,27,28,38,39,40,46,66,67,68,69,70,71,92,108)

    /**
     * Returns a new bitmap on each call; the base image is decoded again every time, and textName
     * and textNum are drawn as given, in the colour for index.
     */
    fun jerseyImage (
            resourceId: Int,
            textName : String,
            textNum : String,
            index: Int
    ) : Bitmap {
        // Decoded bitmaps can be immutable, so the text is drawn onto the separate bitmap2 of the
        // same size instead.
        var bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
        var bitmap2 = Bitmap.createBitmap(bitmap.width,bitmap.height,Bitmap.Config.ARGB_8888)
        // Y values are text baselines in source-image pixels: by default the name sits at 550,
        // above the number at 1250; listed jerseys put the number at 1150 and the name below it at
        // 1400.
        var sPosName = 550f
        var sPosNum = 1250f
        if (isNumberAbove(index + 1)) {
            sPosName = 1400f
            sPosNum = 1150f
        }
        val canvas = Canvas(bitmap2)
        // The base image must be drawn first so both texts end up on top of it.
        canvas.drawBitmap(bitmap,0f,0f,null)
        var addXName = 0
        var addXNum = 0
        if (isSideJersey(index + 1)) {
            var hoek = 0.5f
            // Rotates by half a degree around the canvas origin (0,0), and this applies to every
            // later draw on this canvas, so both texts are tilted.
            canvas.rotate(hoek)
            addXName = 105
            addXNum = 70
        }
        // These are full widths, not centres, because drawCenteredText halves them: with width
        // 1000 and a 400 px wide name, (1000 - 400) / 2 = 300 centres the text at 500; with
        // addXName 105 it is (895 - 400) / 2 = 247.5, moving the text 52.5 px left.
        var posName = bitmap.width - addXName
        var posNum = bitmap.width - addXNum
        drawCenteredText(canvas,textName,posName,sPosName,getNamePaint(index))
        drawCenteredText(canvas,textNum,posNum,sPosNum,getNumPaint(index))
        return bitmap2
    }

    /**
     * Centres the text on x / 2 rather than on x, so callers pass the full width; y is the
     * baseline, not the top of the text.
     */
    fun drawCenteredText(canvas : Canvas, text: String, x:Int, y:Float,paint: Paint) {
        canvas.drawText(text, (x - paint.measureText(text))/2, y, paint)
    }

    /**
     * The name and the number use the same colour and font and differ only in size: 190 px here
     * and 740 px in getNumPaint.
     */
    private fun getNamePaint(index: Int) : Paint {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.setColor(jerseyColorArray[index])
        paint.setTextSize(190f)
        paint.setTypeface(typeface)
        return paint
    }

    private fun getNumPaint(index: Int) : Paint {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.setColor(jerseyColorArray[index])
        paint.setTextSize(740f)
        paint.setTypeface(typeface)
        return paint
    }

    /**
     * Expects the one-based jersey number, which is why jerseyImage passes index + 1, and does a
     * linear scan of intAboveJersey.
     */
    private fun isNumberAbove(index:Int) : Boolean {
        for (i in intAboveJersey) {
            if (index == i) {
                return true
            }
        }
        return false
    }

    private fun isSideJersey(index:Int) : Boolean {
        for (i in intSideJersey) {
            if (index == i) {
                return true
            }
        }
        return false
    }
}
