/*
 * Initializes the AdsHelp singleton with the Application once per process start, before any
 * activity is created.
 */
package com.example.furnituremod.main;

import android.app.Application;

import com.example.furnituremod.ads.load.AdsHelp;

public class MainApplicition extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdsHelp.getInstance().init(this);
    }
}
