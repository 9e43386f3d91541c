/*
 * Compresses one file into a new zip archive that holds a single entry named after the source
 * file, logging rather than throwing on failure.
 */
package com.torrotra.modules.logging.file

import com.torrotra.modules.logging.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal fun zipFile(fileToZip: File, zippedFile: File) {
    try {
        // The inner ZipOutputStream closes first, which finishes the archive before the underlying
        // file stream is closed.
        FileOutputStream(zippedFile).use { fileOutputStream ->
            ZipOutputStream(fileOutputStream).use { outputStream ->
                fileToZip.copyZippedTo(outputStream)
            }
        }
    } catch (e: Exception) {
        Log.e("Error while zipping $e")
    }
}

private fun File.copyZippedTo(zipOutputStream: ZipOutputStream) {
    FileInputStream(this).use { inputStream ->
        zipOutputStream.putNextEntry(ZipEntry(name))
        inputStream.copyTo(zipOutputStream)
    }
}
