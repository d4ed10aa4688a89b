/*
 * Builds one shared Retrofit instance against Constants.BASE_URL, with a 15 s connect and 30 s
 * read timeout, Gson for JSON bodies and RxJava2 so API interfaces return Observables.
 */
package com.renbevo.doctor.app;

import com.renbevo.doctor.app.api.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例，RxJava2 + Gson
 */
public class RetrofitFactory {

    private static volatile Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // mean concurrent first callers build only one client.
        if (retrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(Constants.BASE_URL)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
