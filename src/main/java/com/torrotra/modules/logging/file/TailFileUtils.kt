/*
 * Copies the last sizeInBytes bytes of one file into another, overwriting the target, and logs
 * instead of throwing on failure.
 */
package com.torrotra.modules.logging.file

import com.torrotra.modules.logging.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

internal fun tailFile(fileToTail: File, tailedFile: File, sizeInBytes: Int) {
    try {
        FileOutputStream(tailedFile).use { outputStream ->
            FileInputStream(fileToTail).use { inputStream ->
                val bytesToSkip = (fileToTail.length() - sizeInBytes)
                inputStream.copyTailTo(
                    outputStream = outputStream,
                    bytesToSkip = Math.max(bytesToSkip, 0)
                )
            }
        }
    } catch (e: Exception) {
        Log.e("Error while tailing $e")
    }
}

private fun InputStream.copyTailTo(outputStream: OutputStream, bytesToSkip: Long) {
    skip(bytesToSkip)
    copyTo(outputStream)
}
