package com.example.commoncodelibrary.services;

import S7.z_2;

import X5.r_2;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();
    private static final r_2 moshi = new r_2.a_2().a(new Z5.b_2()).b();

    private static final z_2 httpClient = new z_2.a_2()
            .K(false)
            .d(70L, TimeUnit.SECONDS)
            .L(70L, TimeUnit.SECONDS)
            .J(70L, TimeUnit.SECONDS)
            .b();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://services.appvendor.example:1002/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(httpClient)
            .build();

    private RetrofitClient() {
        // prevent instantiation
    }

    public final Object createService(Class serviceClass) {
        return retrofit.create(serviceClass);
    }
}
