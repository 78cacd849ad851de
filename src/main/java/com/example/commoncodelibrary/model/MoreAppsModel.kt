/*
 * Describes one promoted app entry: titles, image resource, description, link, type and video
 * link.
 */
package com.example.commoncodelibrary.model

data class MoreAppsModel(
    val mainTitle: String,val name: String, val imageView: Int,
    val desc: String, val link: String, val appType:Int,val videolink: String
)
