/*
 * Builds a new Retrofit client with a Gson converter on every call, reading base_urls each time,
 * and turns it into an Apiads implementation.
 */
package com.example.furnituremod.ads.id;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsClint {
    public static String base_urls = "https://config.example/test_db/master/";


    public static Retrofit getClient(){
        return new Retrofit.Builder()
                .baseUrl(base_urls)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Apiads apiinterface(){
        return getClient().create(Apiads.class);

    }
}
