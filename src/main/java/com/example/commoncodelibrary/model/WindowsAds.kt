/*
 * Describes one Windows ad by id, product name, class name and banner image id.
 */
package com.example.commoncodelibrary.model

data class WindowsAds
    (var id: Int, var productName : String, var className : String, var bannerImageId :Int)
