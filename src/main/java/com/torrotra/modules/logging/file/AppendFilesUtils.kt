/*
 * Concatenates files into one target file, copying each source in list order through a single
 * output stream and logging rather than throwing on failure.
 */
package com.torrotra.modules.logging.file

import com.torrotra.modules.logging.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

internal fun appendFiles(appendedFile: File, files: List<File>) {
    try {
        FileOutputStream(appendedFile).use { outputStream ->
            files.forEach { file ->
                file.copyIfExistsTo(outputStream)
            }
        }
    } catch (e: Exception) {
        Log.e("Error while appending $e")
    }
}

private fun File.copyIfExistsTo(outputStream: OutputStream) {
    // Missing sources are skipped, so an absent file adds nothing to the output.
    if (exists()) {
        FileInputStream(this).use { inputStream ->
            inputStream.copyTo(outputStream)
        }
    }
}
