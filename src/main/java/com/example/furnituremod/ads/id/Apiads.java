/*
 * Retrofit endpoint for a GET on furi_mod_idads, relative to base_urls, that yields a list of
 * Adsapi.
 */
package com.example.furnituremod.ads.id;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Apiads {
    @GET("furi_mod_idads")
    Call<List<Adsapi>> getItemview();

}
