/*
 * Extends FileProvider with two helpers. One builds a new timestamped JPEG path in a photo folder
 * on external storage, and the other turns a file into a content Uri under a fixed authority.
 */
package ru.lorrevio.client.db

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.support.v4.content.FileProvider

import java.io.File

import ru.lorrevio.client.R

class MambaFileProvider : FileProvider() {

    companion object {
        /** Путь к папке с фото берётся из ресурсов */
        @JvmStatic
        fun generateNewPhotoFile(context: Context): File {

            val fileFolder = File(Environment.getExternalStorageDirectory(), context.getString(R.string.brand_folder_path_photos))
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }

            // The name comes from the current milliseconds, so two calls in the same millisecond
            // return the same path.
            return File(fileFolder, "photo_${System.currentTimeMillis()}.jpg")
        }

        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri? {
            // FileProvider throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            return FileProvider.getUriForFile(context, "com.yonja.love.fileprovider", file)
        }
    }
}
