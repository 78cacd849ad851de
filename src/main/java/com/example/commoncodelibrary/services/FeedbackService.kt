/*
 * Retrofit endpoint that POSTs a FeedbackPojo body to the relative path android and returns a Call
 * of FeedbackPojo.
 */
package com.example.commoncodelibrary.services

import com.example.commoncodelibrary.model.FeedbackPojo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {
    @POST("android")
    fun sendFeedback(
        @Body feedbackParameters: FeedbackPojo,
    ): Call<FeedbackPojo>
}
