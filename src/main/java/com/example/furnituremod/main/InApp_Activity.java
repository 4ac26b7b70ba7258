/*
 * Shows the subscription screen for the "gold_version" product: the buy button starts
 * InAppUtil.subscription, and the close card goes straight to Home_Activity. activeBilling
 * registers a purchase-update listener with InAppUtil that also opens Home_Activity once an OK
 * result contains a purchased or pending purchase.
 */
package com.example.furnituremod.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.furnituremod.R;
import com.example.furnituremod.home.activity.Home_Activity;
import com.example.furnituremod.main.inapp.InAppUtil;

public class InApp_Activity extends AppCompatActivity {
    private LinearLayout click_buy_in_app;
    private CardView clear_in_app;
    /**
     * Product id; the same literal is checked by MainActivity.
     */
    private String limited = "gold_version";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        In_app();
        Clear_in_app();
        activeBilling();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and the ones below it in the task with the same
        // affinity, so Back leaves the app instead of returning to MainActivity.
        finishAffinity();
    }
    private void activeBilling() {

        InAppUtil.setPurchaseUpdatedListener((billingResult, list) -> {
            int responseCode = billingResult.getResponseCode();
            // A non-OK response code or a null list is ignored, and the user stays on this screen.
            if (responseCode == BillingClient.BillingResponseCode.OK && (list != null)) {
                for (int i = 0; i < list.size(); i++) {
                    Purchase purchase = list.get(i);
                    Log.e("TAG", "onSuccess: onPurchasesUpdated " + purchase.getPurchaseState());
                    // A pending purchase also counts as success here.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED || purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        Start_activity_home();
                        // return stops at the first match, so one update opens Home_Activity at
                        // most once.
                        return;
                    }
                }
            }
        });
    }

    private void In_app() {
        click_buy_in_app = findViewById(R.id.in_app_main);
        click_buy_in_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppUtil.subscription(InApp_Activity.this,limited);
                Log.e("ssss","error");
            }
        });
    }

    private void Clear_in_app() {
        clear_in_app = findViewById(R.id.clear_in_app);
        clear_in_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Start_activity_home();

            }
        });
    }

    private void Start_activity_home() {
        Intent intent = new Intent(this,Home_Activity.class);
        // This activity is not finished, so it stays in the back stack until finishAffinity or the
        // system removes it.
        startActivity(intent);
    }


}
