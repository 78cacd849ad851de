package com.example.commoncodelibrary.model

import X5.e_2
import androidx.annotation.Keep

@Keep
data class FeedbackPojo(
    @e_2(name = "rating") val rating: Float?,
    @e_2(name = "comment") val comment: String?,
    @e_2(name = "appId") val appId: Int?,
    @e_2(name = "appVer") val appVer: String?,
    @e_2(name = "appLang") val appLang: String?,
    @e_2(name = "subStatus") val subStatus: String?,
    @e_2(name = "osVer") val osVer: String?,
    @e_2(name = "buildNo") val buildNo: Int?,
    @e_2(name = "userAgent") val userAgent: String?,
    @e_2(name = "emailAddress") val emailAddress: String?
)
