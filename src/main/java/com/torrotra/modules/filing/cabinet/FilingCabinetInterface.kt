/*
 * Declares cache-file operations addressed by relative path: size, recursive delete, content Uri,
 * input and appending output streams, and wrapping an output stream in a character writer.
 */
package com.torrotra.modules.filing.cabinet

import android.net.Uri

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

public interface FilingCabinetInterface {
  public fun getFileSize(path: String): Long

  public fun deleteRecursivelyFromCache(path: String): Boolean

  public fun getUriForCache(path: String): Uri

  @Throws(FileNotFoundException::class)
  public fun openInputStreamForCache(path: String): InputStream?

  public fun openAppendingOutputStreamForCache(path: String): OutputStream?

  public fun OutputStream.toOutputStreamWriter(): OutputStreamWriter
}
