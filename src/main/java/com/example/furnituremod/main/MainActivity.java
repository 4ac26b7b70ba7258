/*
 * Entry screen that fetches ad configuration from a remote endpoint, checks the purchase state
 * through InAppUtil, and after four seconds opens either Home_Activity or InApp_Activity. Ad ids
 * from the first Adsapi record go into private fields first and reach the public statics only in
 * Id_ads or Id_ads_error, which other screens read. configBilling runs after the ad request in
 * each outcome (a usable body, a null or empty body, or a failure), so routing goes ahead even
 * without ad configuration.
 */
package com.example.furnituremod.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.furnituremod.R;
import com.example.furnituremod.ads.id.AdsClint;
import com.example.furnituremod.ads.id.Adsapi;
import com.example.furnituremod.ads.id.Apiads;
import com.example.furnituremod.ads.load.AdmobHelp;
import com.example.furnituremod.ads.load.FanHelp;
import com.example.furnituremod.home.activity.Home_Activity;
import com.example.furnituremod.main.inapp.InAppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {

    private List<Adsapi> adsapiList;
    /**
     * These public statics stay null until configBilling's onSuccess publishes them; screens that
     * read them earlier see null.
     */
    public static String inter_admob;
    public static String native_ab;
    public static String banner_id_admob;
    public static String on_inter;
    public static String inter_fan;
    public static String native_fb;
    public static String banner_id_fan;
    private String id_inter_admob;
    private String native_admob;
    private String native_fan;
    private String bat_inter;
    private String id_inter_fan;
    private String banner_admob;
    private String banner_fan;

    /**
     * Product id passed to configPurchase as the only entry of its list.
     */
    private static String limited = "gold_version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Load_apiads();

    }

    private void Load_apiads(){
        Retrofit retrofit = AdsClint.getClient();
        Apiads apiService = retrofit.create(Apiads.class);
        Call<List<Adsapi>> call = apiService.getItemview();
        adsapiList = new ArrayList<>();
        call.enqueue(new Callback<List<Adsapi>>() {
            @Override
            public void onResponse(Call<List<Adsapi>> call, Response<List<Adsapi>> response) {
                // Only the first record of the list is used.
                adsapiList = response.body();
                // Nothing to read from an error response or an empty list
                if (adsapiList == null || adsapiList.isEmpty()) {
                    configBilling();
                    return;
                }
                id_inter_admob = adsapiList.get(0).getInter_admob();
                id_inter_fan = adsapiList.get(0).getInter_fan();
                native_admob = adsapiList.get(0).getNative_admob();
                native_fan = adsapiList.get(0).getNative_fan();
                bat_inter = adsapiList.get(0).getOn_inter();
                banner_fan = adsapiList.get(0).getBanner_fan();
                banner_admob = adsapiList.get(0).getBanner_admob();
                // The purchase check hands these ids on, so it starts once they are in.
                configBilling();
            }

            @Override
            public void onFailure(Call<List<Adsapi>> call, Throwable t) {
                configBilling();
            }
        });
    }


    private void configBilling() {
        List<String> strings = new ArrayList<>();
        strings.add(limited);
        // Reset before each check, so onSuccess reads false unless configPurchase sets it.
        InAppUtil.isRegisted = false;
        InAppUtil.configPurchase(this, new InAppUtil.ConnectSuccessListener() {
            @Override
            public void onSuccess() {
                Log.e("TAG", "InAppUtil.isRegisted: "+InAppUtil.isRegisted);
                // The registered branch opens Home_Activity and publishes the fixed ids; otherwise
                // InApp_Activity opens and the fetched ids are published.
                if (InAppUtil.isRegisted) {
                    Home_open();
                    Id_ads_error();
                } else {
                    Start_in_app();
                    Id_ads();
                }
            }

            @Override
            public void disConnected() {
                Log.e("TAG", "disConnected: ");
            }
        }, strings);

    }


    private void Load_inter(){

        // Interstitial loading is started for both ad networks together.
        FanHelp.getInstance().load_id(this);
        AdmobHelp.getInstance().load_id(this);
    }

    private void Home_open(){

        Intent intent = new Intent(this,Home_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Handler handler = new Handler();
        // Navigation is delayed 4000 ms, i.e. four seconds; MainActivity is not finished and stays
        // under the new screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        },4000);
    }

    private  void Start_in_app(){

        Intent intent = new Intent(this,InApp_Activity.class);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        },4000);
    }

    private void Id_ads (){

        inter_admob = id_inter_admob;
        inter_fan = id_inter_fan;

        native_ab = native_admob;
        native_fb = native_fan ;

        on_inter = bat_inter;

        banner_id_admob = banner_admob;
        banner_id_fan =  banner_fan;

        // Loads only when both fetched interstitial ids are present; after a failed fetch both are
        // null and nothing is loaded.
        if (inter_fan != null && inter_admob!= null){

            Load_inter();
        }
    }


    private void Id_ads_error (){

        // Every static gets the same fixed string here, whatever the fetch returned.
        inter_admob = "YOUR_PLACEMENT_ID";
        inter_fan = "YOUR_PLACEMENT_ID";

        native_ab = "YOUR_PLACEMENT_ID";
        native_fb = "YOUR_PLACEMENT_ID" ;

        on_inter = "YOUR_PLACEMENT_ID";

        banner_id_admob = "YOUR_PLACEMENT_ID";
        banner_id_fan =  "YOUR_PLACEMENT_ID";

        // Tests the fetched private ids rather than the statics just assigned, so loading starts
        // only when the fetch delivered both.
        if (id_inter_fan != null && id_inter_admob!= null){

            Load_inter();
        }
    }



}
