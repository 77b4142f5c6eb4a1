/*
 * Shares a bitmap by writing it as a PNG to a cache file, turning that file into a content URI
 * through FileProvider and starting a chooser with a send intent.
 */
package net.belmeren.makeyourfootballjersey

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares a jersey picture: a PNG in the app's cache, handed on through the manifest's FileProvider.
 */
class ImageSharer(private val context: Context) {
    fun shareImage(bitmap: Bitmap) {
        // The name is fixed, so each share overwrites the previous file and the cache holds only
        // the latest picture.
        val file = File(context.cacheDir, "images/jersey.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, "Share Image"))
    }
}
