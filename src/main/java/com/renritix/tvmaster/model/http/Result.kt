/*
 * Holds one Gson-parsed result string, kept private to this class.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName

data class Result(@SerializedName("result") private val result: String = "") {

}
