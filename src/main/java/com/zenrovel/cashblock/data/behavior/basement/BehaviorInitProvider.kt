/*
 * Runs start-up initialisation through a content provider. Android creates declared providers
 * before Application.onCreate, and onCreate here loads the shared Settings properties from the
 * application. The provider serves no data, and every query and change method throws
 * UnsupportedOperationException.
 */
package com.zenrovel.cashblock.data.behavior.basement

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.zenrovel.cashblock.business.data.behavior.basement.Settings

internal class BehaviorInitProvider : ContentProvider() {

    private var sourceName = "DataContractInitProvider"
    override fun onCreate(): Boolean {
        Settings.pixel.info(null, sourceName) { "DataContractInitProvider -> onCreate -> initialize" }
        // Settings is filled here before the method returns true, which reports the provider as
        // loaded.
        Settings.retrieveProperties(application = (context as Application))
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Any caller that queries this provider's authority gets an exception instead of a cursor.
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException()
    }
}
