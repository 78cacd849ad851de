/*
 * Describes one Android ad entry by id, product name, two store links and banner image id.
 */
package com.example.commoncodelibrary.model

data class AndroidAds
    (var id: Int,
     val productName : String?,
     val marketUri : String,
     val playStoreUri : String,
     val bannerImageId :Int)
