/*
 * Implements the cache-file operations by resolving each relative path beneath the application's
 * cache directory. Uris come from FileProvider using an authority built from the package name, and
 * both stream methods open that Uri through the content resolver instead of reading the file
 * directly.
 */
package com.torrotra.modules.filing.cabinet.standard

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import com.torrotra.modules.filing.cabinet.FilingCabinetInterface

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

internal class StandardFilingCabinet(context: Context) : FilingCabinetInterface {

  /**
   * Only the application context is kept, so a shorter-lived context passed in is not retained.
   */
  private val applicationContext = context.applicationContext

  private fun getFile(path: String): File {
    return File(applicationContext.cacheDir, path)
  }

  override fun getFileSize(path: String): Long {
    // File.length returns 0 when the file does not exist, so a missing file reads as empty.
    return getFile(path).length()
  }

  override fun deleteRecursivelyFromCache(path: String) = getFile(path).deleteRecursively()

  override fun getUriForCache(path: String): Uri {
    return FileProvider.getUriForFile(
      applicationContext,
      applicationContext.getFileProviderAuthority(),
      getFile(path),
    )
  }

  @Throws(FileNotFoundException::class)
  override fun openInputStreamForCache(path: String): InputStream? {
    return applicationContext.contentResolver.openInputStream(getUriForCache(path))
  }

  override fun openAppendingOutputStreamForCache(path: String): OutputStream? {
    // Mode "wa" opens for writing in append mode, keeping existing content.
    return applicationContext.contentResolver.openOutputStream(getUriForCache(path), "wa")
  }

  override fun OutputStream.toOutputStreamWriter(): OutputStreamWriter = OutputStreamWriter(this)

  companion object {
    fun Context.getFileProviderAuthority(): String =
      "$packageName.fileprovider"
  }
}
