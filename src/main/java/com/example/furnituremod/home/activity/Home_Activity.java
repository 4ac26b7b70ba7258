/*
 * Acts as the home hub: a slider of four bundled images, six category entries plus a search row, a
 * share button, a popup menu, a rating prompt and an AdMob banner. Each category tap stores its
 * label in the static name_item and opens Map_Activity through Start_mapp, which shows an
 * interstitial first only when MainActivity.on_inter is "on". The rating prompt appears on start
 * until either dialog button stores 1 under key "y" in the "rating" preferences. The menu's policy
 * and review items open the same kind of dialogs.
 */
package com.example.furnituremod.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.furnituremod.R;
import com.example.furnituremod.ads.load.AdCloseListener;
import com.example.furnituremod.ads.load.AdsHelp;
import com.example.furnituremod.home.ui.Slider_Adapter;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.network.Addons;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

public class Home_Activity extends AppCompatActivity  implements PopupMenu.OnMenuItemClickListener {
    private TextView tv_Furniture, tv_addons, tv_skin, tv_building, tv_mods, tv_texture;
    private LinearLayout seach_home;
    /**
     * Public and static, so other screens can read the label of the category tapped last; it stays
     * null until the first tap.
     */
    public static String name_item;
    private AdView adViewadmob;
    private com.facebook.ads.AdView adViewfbads;
    private String banner_fan= MainActivity.banner_id_fan;
    private String banner_admob= MainActivity.banner_id_admob;
    /**
     * Holds the value the rating dialog saves; it is always set to 1 just before being written.
     */
    private int y;
    private ImageView menu_home, share_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        Load_img_slider();
        Start_map();
        Share_app();
        Menu_home();
        Rateingapp();
        Banner_admob();


    }

    /**
     * Loads a default AdRequest into the banner view with id adView; no listener is attached, so
     * load failures are not handled here.
     */
    private void Banner_admob() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adViewadmob = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewadmob.loadAd(adRequest);
    }

    private void Menu_home() {
        menu_home = findViewById(R.id.menu_home);
        menu_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(Home_Activity.this, v);
                popupMenu.setOnMenuItemClickListener(Home_Activity.this);
                popupMenu.inflate(R.menu.menu_main);
                popupMenu.show();
            }
        });
    }

    /**
     * Returns true for the three known items, so the menu treats them as handled even though the
     * home item does nothing. Any other id returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()){
        case R.id.home_item:
            break;
        case R.id.policy_item:
            Policy();
           break;
        case R.id.review_item:
            Ratting();
            break;
        default:
             return false;
    }
        return true;
    }

    // Shows the rating dialog until the user has answered it once.
    private void Rateingapp() {
        SharedPreferences sharedPreferences =getSharedPreferences("rating", Context.MODE_PRIVATE);
        // The default of 0 covers both a first launch and a dialog that was dismissed without
        // pressing a button.
        int x = sharedPreferences.getInt("y",0);
        if(x==0){
            Ratting();
        }
    }

    /**
     * Both buttons save y = 1 so Rateingapp stops showing the dialog. A dismissal by back or
     * outside tap saves nothing, so the dialog returns on the next start. YES also opens the app's
     * URL in a viewer.
     */
    private void Ratting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(LayoutInflater.from(this).inflate(R.layout.ratting,null));
        builder.setTitle("Rate our app");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                y=1;
                SharedPreferences.Editor editor =getSharedPreferences("rating",MODE_PRIVATE).edit();
                editor.putInt("y",y);
                // commit writes synchronously, so the flag is stored before the store page opens.
                editor.commit();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getString(R.string.url_app)));
                startActivity(i);
            }
        });
        builder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                y=1;
                SharedPreferences.Editor editor =getSharedPreferences("rating",MODE_PRIVATE).edit();
                editor.putInt("y",y);
                editor.commit();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Shows the static policy layout; AGREE only closes it, and no agreement is recorded.
     */
    private void Policy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(LayoutInflater.from(this).inflate(R.layout.policy,null));
        builder.setTitle("Privacy Policy");
        builder.setPositiveButton("AGREE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void Share_app() {
        share_app = findViewById(R.id.share_app);
        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the app's URL as plain text through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.url_app));
                startActivity(Intent.createChooser(sharingIntent, "Share App"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also finishes the activities below this one in the task, so pressing back
        // here leaves the app instead of returning to an earlier screen.
        super.onBackPressed();
        finishAffinity();
    }

    private void Start_map() {
        // One intent is built and shared by every listener; only the static name_item tells
        // Map_Activity which category was tapped.
        Intent intent = new Intent(Home_Activity.this, Map_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        tv_Furniture = findViewById(R.id.tv_Furniture);
        tv_addons = findViewById(R.id.tv_addons);
        tv_skin = findViewById(R.id.tv_skins);
        tv_building = findViewById(R.id.tv_buildings);
        tv_mods = findViewById(R.id.tv_mods);
        tv_texture = findViewById(R.id.tv_textures);
        seach_home = findViewById(R.id.seach_home);
        seach_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search row opens the same Furniture list as the Furniture entry.
                name_item ="Furniture";
                Start_mapp(intent);
            }
        });
        tv_Furniture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_item ="Furniture";
                Start_mapp(intent);
            }
        });

        tv_addons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_item ="Addon";
                Start_mapp(intent);
            }
        });

        tv_skin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_item ="Skin";
                Start_mapp(intent);
            }
        });

        tv_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_item ="Building";
                Start_mapp(intent);
            }
        });

        tv_texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_item ="Texture";
                Start_mapp(intent);
            }
        });

        tv_mods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_item ="Mod";
                Start_mapp(intent);
            }
        });
    }

    /**
     * A null on_inter or any value other than "on" opens Map_Activity at once. With "on", the
     * activity starts only from the interstitial's close callback.
     */
    private void Start_mapp(Intent intent) {
        String on = MainActivity.on_inter;
        if (on!=null){
            if(on.equals("on")){
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });

            }else {
                startActivity(intent);
            }

        }else {
            startActivity(intent);
        }


    }

    /**
     * Four bundled mipmap images fill the slider, which cycles left to right every 3 seconds.
     */
    private void Load_img_slider() {
        ArrayList<Addons> addonsArrayList = new ArrayList<>();
        SliderView sliderView = findViewById(R.id.slider_home);
        addonsArrayList.add(new Addons(R.mipmap.mod));
        addonsArrayList.add(new Addons(R.mipmap.furi));
        addonsArrayList.add(new Addons(R.mipmap.jammy));
        addonsArrayList.add(new Addons(R.mipmap.vsion));
        Slider_Adapter adapter = new Slider_Adapter(this ,addonsArrayList);
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        sliderView.setSliderAdapter(adapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }



}
