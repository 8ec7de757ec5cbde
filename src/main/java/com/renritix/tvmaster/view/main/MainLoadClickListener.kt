/*
 * Handles a dialog about a saved program file. Mode 0 deletes the file and requests fresh data
 * over HTTP. Any other mode reads the file as UTF-8 JSON into a ResultProgram, shares it through
 * MyData and reprocesses it. A failed read or parse falls back to the delete-and-refetch path and
 * shows an error toast.
 */
package com.renritix.tvmaster.view.main

import android.content.DialogInterface
import android.view.View
import com.google.common.io.Files
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.MyData
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.util.Util
import java.io.File
import java.io.IOException

class MainLoadClickListener(
        private val mode: Int,
        private val activity: MainActivity,
        private val file: File) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        if (mode == 0) {

            file.delete()
            activity.httpGetMainItem.send()

        } else {
            try {
                // The title and refresh state are set before reading, so they change even when the
                // load then fails.
                activity.tvTitle.text = activity.sdf2.format(activity.calendar.time)
                activity.tvTitle.visibility = View.VISIBLE
                with(activity) {
                    requesting = false
                    binding.refreshLayout.isRefreshing = false
                }
                val s = Files.asCharSource(file, Charsets.UTF_8).read()
                activity.resultProgram = Gson().fromJson(s, ResultProgram::class.java)
                MyData.resultProgram = activity.resultProgram
                activity.processResultAsync()
            } catch (e: Exception) {
                // Only I/O and JSON parse errors lead to the refetch; any other exception is
                // rethrown.
                if (e !is IOException && e !is JsonParseException) throw e
                file.delete()
                activity.httpGetMainItem.send()
                e.printStackTrace()
                Util.toast(APP.context.getString(R.string.MSG_file_create_error), true)
            }

        }
    }
}
