/*
 * Shows a searchable, sortable list of addons fetched from a remote API, with a banner ad and an
 * interstitial shown before the screen closes. onCreate takes the search term from
 * Home_Activity.name_item and calls Load_data, which sends an asynchronous Retrofit request built
 * from the current name, page, limit and sort fields, then installs a new Home_Adapter when the
 * reply arrives. The search box and the popup sort menu change those fields and call Load_data
 * again, so each request uses whatever values they last held. The banner first tries the Facebook
 * Audience Network view and falls back to AdMob only when that view reports an error.
 */
package com.example.furnituremod.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.furnituremod.R;
import com.example.furnituremod.ads.load.AdCloseListener;
import com.example.furnituremod.ads.load.AdsHelp;
import com.example.furnituremod.home.ui.Home_Adapter;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.network.Addons;
import com.example.furnituremod.network.ApiClint;
import com.example.furnituremod.network.ApiInterfare;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Map_Activity extends  AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    private AdView adViewadmob ;
    private com.facebook.ads.AdView adViewfbads ;
    /**
     * Replaced in every Load_data call: first by an empty list when the request is sent, then by
     * the response body or a new empty list. It is therefore non-null once onCreate has run.
     */
    private List<Addons> addons;
    /**
     * Empty until a menu item sets it; passed unchanged as the API's sort argument, with a leading
     * minus as in "-updatedAt".
     */
    private String sort ="";
    /**
     * Neither page nor limit is changed anywhere here, so every request asks for page 1 with at
     * most 100 items.
     */
    private int page = 1;
    private int limit = 100;
    private ImageView menu_map , close_map;
    /**
     * Copied from MainActivity's statics when the activity is constructed, so they hold whatever
     * MainActivity had published by then, or null.
     */
    private String banner_fan = MainActivity.banner_id_fan;
    private String banner_admob = MainActivity.banner_id_admob;
    /**
     * Home_Adapter sets this shared static when a row is tapped, right before it starts
     * Download_Activity.
     */
    public static Addons selected_addon;
    private Home_Adapter home_adapter;
    private EditText editText;
    /**
     * Search term sent with each request; starts from Home_Activity.name_item and then follows
     * every edit in the search box.
     */
    private String name;
    private RecyclerView rv_map;
    private ProgressBar loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // name and loading must be set before Load_data, because the first request reads name and
        // its callbacks hide loading.
        name = Home_Activity.name_item;
        loading = findViewById(R.id.loading);
        Load_data();
        Seach_Name();
        Menu_map();
        Close_map();
        Banner_fan();

    }

    private void Banner_fan() {
        adViewfbads = new com.facebook.ads.AdView(this, banner_fan, AdSize.BANNER_HEIGHT_90);
        // Find the Ad Container
        LinearLayout ban = findViewById(R.id.banner_fan_map);
        // Add the ad view to your activity layout
        ban.addView(adViewfbads);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob banner is created only on this error path, so at most one of the two
                // banner containers gets a view from a failed Facebook load.
                Banner_admob();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adViewfbads.loadAd(adViewfbads.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void Banner_admob() {
        // banner_admob is null when MainActivity never published an id, and then no AdMob view is
        // added.
        if (banner_admob!= null) {
            adViewadmob = new AdView(this);
            adViewadmob.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
            adViewadmob.setAdUnitId(banner_admob);
            // Find the Ad Container
            RelativeLayout adContainer = findViewById(R.id.banner_admob_map);
            // Add the ad view to your activity layout
            adContainer.addView(adViewadmob);
            adViewadmob.loadAd(new AdRequest.Builder().build());
        }
    }

    private void Close_map() {
        close_map = findViewById(R.id.close_map);
        close_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() waits for the interstitial's close callback, so the activity stays open
                // while the ad is up.
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so Back closes the screen only through finish() in
        // onAdClosed.
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

    }

    private void Menu_map() {
        menu_map = findViewById(R.id.menu_map);
        menu_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(Map_Activity.this , view);
                // The activity itself receives item clicks in onMenuItemClick.
                popupMenu.setOnMenuItemClickListener(Map_Activity.this);
                popupMenu.inflate(R.menu.menu_map);
                popupMenu.show();
            }
        });


    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Each sort case empties the list, sets sort and reloads, keeping the current name; for
        // example Top_rated sends "-stat.rate.avg" with the typed search term.
        switch (menuItem.getItemId()){
            case R.id.Latest :
                cleardata();
                 sort = "-updatedAt";
                Load_data();
                return true;
            case R.id.Most_downloaded :
                cleardata();
                sort = "-stat.download.count";
                Load_data();
                return true;
            case R.id.Top_rated :
                cleardata();
                sort = "-stat.rate.avg";
                Load_data();
                return true;
            // Returning false leaves any other item id unhandled by this listener.
            default:
                return false;
        }

    }

    private void Seach_Name() {
        editText = findViewById(R.id.seach_name);
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the IME search action triggers a load; other actions return false so
                // default editor handling goes on.
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    performSearch();
                    if (addons != null) {
                        cleardata();
                    }
                    // Only this search path makes the spinner visible; the menu reloads leave its
                    // visibility as it is.
                    loading.setVisibility(View.VISIBLE);
                    Load_data();
                    return true;
                }
                return handled;
            }

        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // name tracks every edit, so a later sort reload sends the typed text even if
                // search was never pressed.
                name = editable.toString();

            }
        });

    }

    private void performSearch() {
        editText.clearFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the window token of the view that held focus, here the search
        // box.
        in.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    private void cleardata() {
        // Clears in place; the current adapter was built on this same list object.
        addons.clear();
    }

    private  void Load_data(){

        // The layout manager is set again on each load; the adapter is replaced in the callback.
        rv_map = findViewById(R.id.rv_map);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_map.setLayoutManager(linearLayoutManager);
        Retrofit retrofit = ApiClint.getClient();
        ApiInterfare apiService = retrofit.create(ApiInterfare.class);
        Call<List<Addons>> call = apiService.getAddons(name,page,limit,sort);
        // Gives addons an empty list while the request is in flight, so cleardata and the null
        // check have a list to work on.
        addons = new ArrayList<>();
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // views directly.
        call.enqueue(new Callback<List<Addons>>() {
            @Override
            public void onResponse(Call<List<Addons>> call, Response<List<Addons>> response) {
                addons = response.body();
                // An error response has no body; treat it as an empty result
                if (addons == null) {
                    addons = new ArrayList<>();
                }
               // A new adapter is created per response instead of updating the old one.
               home_adapter = new Home_Adapter(addons);
                rv_map.setAdapter(home_adapter);
                // An empty result shows a toast with the term, e.g. "No result for: chair" when
                // name is "chair".
                if (addons.size() < 1){
                    Toast.makeText(Map_Activity.this,"No result for: "+ name,Toast.LENGTH_SHORT).show();
                }
                loading.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onFailure(Call<List<Addons>> call, Throwable t) {
                // On failure the adapter set by an earlier response, if any, stays in place.
                Toast.makeText(Map_Activity.this,"Load error",Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.INVISIBLE);
            }
        });
    }
}
