package com.zenrovel.cashblock.domain.model.news.entity

/**
 * All fields default to empty strings, never null, and pubDate stays raw text without parsing.
 */
data class NewsMainData(
    val rcID: String = "",          //rc id
    val title: String = "",         //title
    val description: String = "",   //description
    val content: String = "",       //contents
    val image: String = "",         //image
    val link: String = "",          //link
    val icon: String = "",          //icon
    val category: String = "",      //category
    val author: String = "",        //author
    val pubDate: String = ""        //date
)
