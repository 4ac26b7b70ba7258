/*
 * Builds a Retrofit client for base_urls with a Gson converter and creates the ApiInterfare
 * implementation from it.
 */
package com.example.furnituremod.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClint {
    public static String base_urls = "https://addons-api.example/";

    public static Retrofit getClient()
    {
        return new Retrofit.Builder()
                .baseUrl(base_urls).addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each call builds a fresh Retrofit instance.
     */
    public static ApiInterfare apiInterfare()
    {
        return getClient().create(ApiInterfare.class);
    }
}
