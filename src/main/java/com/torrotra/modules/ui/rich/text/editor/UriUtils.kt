/*
 * Reads metadata of a content Uri through the Context's ContentResolver on Dispatchers.io. Size
 * and display name go through the private query helper, which requests a single column and reads
 * the first row, while the MIME type comes straight from getType. Each result is null when the
 * resolver, the row or the column is absent.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Uri.querySize(context: Context): Long? {
    return this.query(context, OpenableColumns.SIZE) { index ->
        getLong(index)
    }
}

suspend fun Uri.queryName(context: Context): String? {
    return this.query(context, OpenableColumns.DISPLAY_NAME) { index ->
        getString(index)
    }
}

suspend fun Uri.queryType(context: Context): String? {
    return withContext(Dispatchers.io) {
        context.contentResolver?.getType(this@queryType)
    }
}

private suspend fun <T> Uri.query(context: Context, column: String, getter: Cursor.(Int) -> T): T? {
    return withContext(Dispatchers.io) {
        context.contentResolver?.query(
            this@query, arrayOf(column), null, null, null
        )?.use {
            val index = it.getColumnIndex(column)
            // An empty cursor or a missing column, where getColumnIndex gives -1, returns null
            // without calling the getter.
            if (!it.moveToFirst() || index < 0) return@withContext null
            return@withContext it.getter(index)
        }
    }
}
