/*
 * Data class with one mutable, nullable title; equality compares only title.
 */
package com.renritix.tvmaster.model

data class Status(
    var title: String? = null
)
