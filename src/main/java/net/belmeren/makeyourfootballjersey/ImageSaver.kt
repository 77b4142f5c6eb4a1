package net.belmeren.makeyourfootballjersey

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

/**
 * Stores a jersey picture as a PNG in the shared Pictures collection, so that the gallery shows it.
 */
class ImageSaver(private val context: Context) {
    fun saveToGallery(bitmap: Bitmap) {
        val values = ContentValues().apply {
            // A millisecond timestamp keeps each save under a new name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "jersey_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH exists only from Android 10; on older versions MediaStore files the
            // image in its default place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        // Before Android 10 this needs the storage permission, which the app does not ask for: the
        // Toast then says that the image could not be saved.
        val saved = runCatching {
            // Either call may return null; the !! makes that an exception, which runCatching turns
            // into false, as it does when compress itself returns false.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
        val message = if (saved) "Image saved to Pictures" else "The image could not be saved"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
