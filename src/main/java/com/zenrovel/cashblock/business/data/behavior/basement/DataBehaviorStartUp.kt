/*
 * When the provider is created, it logs and passes the Application context to
 * Settings.retrieveProperties, which fills the shared BehaviorProperty. Every query, getType,
 * insert, delete and update call throws UnsupportedOperationException.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

// Used only to load the host app properties at process start; data operations are unsupported.
class DataBehaviorStartUp : ContentProvider() {
    private var sourceName: String = "DataBehaviorStartUp"
    override fun onCreate(): Boolean {
        try {
            Settings.pixel.info(tag = sourceName) { "DataContractInitProvider -> onCreate -> initialize" }
            (context as? Application)?.let { application ->
                Settings.retrieveProperties(application = application)
            }
        } catch (_: Throwable) {
        }
        // Returns true even when loading failed, because the try block swallows every Throwable;
        // the properties then stay at their defaults.
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }
}
