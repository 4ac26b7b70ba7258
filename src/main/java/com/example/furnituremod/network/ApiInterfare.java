/*
 * Declares one GET request to "addons" with q, page, limit and sort query parameters, parsing the
 * reply into a list of Addons.
 */
package com.example.furnituremod.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfare {

    @GET("addons")
    Call<List<Addons>> getAddons(@Query("q") String nav_item, @Query("page") int page, @Query("limit") int limit, @Query("sort")String sort);

}
