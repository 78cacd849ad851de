/*
 * Holds one Retrofit instance, built once when the class loads and shared by every service it
 * creates. JSON goes through Moshi with the Kotlin reflection adapter. Calls run on an OkHttp
 * client that allows 70 seconds each for connect, write and read.
 */
package com.example.commoncodelibrary.services;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();
    private static final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    /**
     * With retry on connection failure turned off, a failed connection reaches the caller as an
     * error at once.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(70L, TimeUnit.SECONDS)
            .writeTimeout(70L, TimeUnit.SECONDS)
            .readTimeout(70L, TimeUnit.SECONDS)
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://services.appvendor.example:1002/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(httpClient)
            .build();

    private RetrofitClient() {
        // prevent instantiation
    }

    /**
     * Returns a Retrofit-generated implementation of the given interface, and all such
     * implementations share the client and converter above.
     */
    public final <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
