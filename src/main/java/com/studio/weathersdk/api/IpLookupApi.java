/*
 * Defines a Retrofit GET to the relative path "me" that takes caller-supplied query parameters and
 * returns the raw response body. The nested factory builds the Retrofit instance this interface
 * must be created from.
 */
package com.studio.weathersdk.api;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public interface IpLookupApi {
    @GET("me")
    Call<ResponseBody> lookupIp(@QueryMap Map<String, String> param);


    class IpLookupApiFactory {

        /**
         * Every call builds a fresh client and Retrofit; nothing is cached between calls.
         */
        public static Retrofit createService() {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Request URLs carry the auth key, so they are kept out of the log
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Connecting and reading each give up after ten seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'")
                    .create();

            // The base URL can be overridden through the iplookup.api.url system property, and
            // Retrofit rejects it unless it ends with a slash.
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("iplookup.api.url", "https://ipfind.co/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }
}
