/*
 * One filter choice: a type key and its label. Data class equality compares both fields.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

data class FeedFilter(val type: String, val displayText: String)
