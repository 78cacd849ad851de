package api

import com.myapplication.pojo.UploadResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The upload server: a recording posted as one multipart file part, its details in x-… headers.
 */
interface UploadApi {
    @Multipart
    @POST("upload")
    fun upload(@HeaderMap headers: Map<String, String>, @Part file: MultipartBody.Part): Call<UploadResponse>
}
