package com.quaronia.finevideo

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore.Files.FileColumns

/**
 * The phone's media store (the host's part, as the system's media provider keeps it): a row for each file in shared
 * storage, with the columns the media scanner records, queried and filled by apps through content://media.
 */
class MediaStoreProvider : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("create table files (_id integer primary key, _data text, _display_name text, mime_type text, " +
                "relative_path text, date_added integer, media_type integer, _size integer, width integer, height integer, " +
                "duration integer, resolution text)")
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        db.query("files", projection, where(uri, selection), args, null, null, order)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        mediaType(uri)?.let { if (!row.containsKey(FileColumns.MEDIA_TYPE)) row.put(FileColumns.MEDIA_TYPE, it) }
        if (!row.containsKey(FileColumns.DATE_ADDED)) row.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update("files", values, where(uri, selection), args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("files", where(uri, selection), args)

    override fun getType(uri: Uri): String? = null

    /** The images, video and audio tables are the files of their media type; a row's uri ends with its id. */
    private fun where(uri: Uri, selection: String?): String? {
        val parts = listOfNotNull(selection?.takeIf { it.isNotBlank() }?.let { "($it)" },
            mediaType(uri)?.let { "${FileColumns.MEDIA_TYPE}=$it" },
            uri.lastPathSegment?.toLongOrNull()?.let { "_id=$it" })
        return parts.joinToString(" AND ").ifEmpty { null }
    }

    private fun mediaType(uri: Uri) = when (uri.pathSegments.getOrNull(1)) {
        "images" -> FileColumns.MEDIA_TYPE_IMAGE
        "video" -> FileColumns.MEDIA_TYPE_VIDEO
        "audio" -> FileColumns.MEDIA_TYPE_AUDIO
        else -> null
    }
}
