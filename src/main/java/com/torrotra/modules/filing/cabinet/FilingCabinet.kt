package com.torrotra.modules.filing.cabinet

import android.net.Uri

import com.torrotra.modules.dependency.injection.DependencyContainer

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * Static handle for the ambient [FilingCabinetInterface].
 *
 * When a [FilingCabinetInterface] has been registered, the functions of [FilingCabinet] will be
 * delegated through to it while the corresponding value is available through [get].
 */
public object FilingCabinet :
  DependencyContainer.Single<FilingCabinetInterface>(),
  FilingCabinetInterface {

  /**
   * Each call resolves the registered implementation through get(), so re-registering affects only
   * later calls.
   */
  override fun getFileSize(path: String): Long = get().getFileSize(path)

  override fun deleteRecursivelyFromCache(path: String): Boolean =
    get().deleteRecursivelyFromCache(path)

  override fun getUriForCache(path: String): Uri = get().getUriForCache(path)

  @Throws(FileNotFoundException::class)
  override fun openInputStreamForCache(path: String): InputStream? =
    get().openInputStreamForCache(path)

  override fun openAppendingOutputStreamForCache(path: String): OutputStream? =
    get().openAppendingOutputStreamForCache(path)

  /**
   * with(get()) makes the registered implementation the innermost receiver. A plain call here
   * would resolve to this object's own extension and recurse forever.
   */
  override fun OutputStream.toOutputStreamWriter(): OutputStreamWriter =
    with(get()) { this@toOutputStreamWriter.toOutputStreamWriter() }
}
