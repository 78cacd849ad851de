package api

import android.content.Context
import com.myapplication.R
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Retrofit of the upload server, whose address is the upload_server_url string. Built on
 * first use and then shared.
 */
object RetrofitClient {
    @Volatile
    private var retrofit: Retrofit? = null

    fun getRetrofit(context: Context): Retrofit? =
        retrofit ?: synchronized(this) {
            retrofit ?: Retrofit.Builder()
                .baseUrl(context.getString(R.string.upload_server_url))
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .also { retrofit = it }
        }
}
