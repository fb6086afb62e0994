/*
 * Converts a nullable Bitmap to Base64 text by JPEG-compressing it at quality 100 into memory and
 * encoding the bytes with Base64.DEFAULT, which inserts line breaks.
 */
package cn.elravel.main_module.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * bitmap转成base64
 */
fun Bitmap?.getBase64Str(): String {
    var baos: ByteArrayOutputStream? = null
    var str: String? = null
    try {
        if (this != null) {
            baos = ByteArrayOutputStream()
            this.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still works.
            baos.close()
            val bitmapBytes = baos.toByteArray()
            str = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            // Null when the receiver was null, so nothing is closed.
            baos?.let {
                it.flush()
                it.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // A null receiver or a caught IOException leaves str null, which gives an empty string.
    return str ?: ""
}
