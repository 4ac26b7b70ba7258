/*
 * Connects to the Play Billing client and starts purchases through it. configPurchase builds the
 * static billingClient and sends each purchase update on to whatever listener
 * setPurchaseUpdatedListener stored last. Once the connection is set up, it scans owned in-app
 * purchases against skuList to set isRegisted and then calls onSuccess. subscription launches a
 * purchase flow on that same static client.
 */
package com.example.furnituremod.main.inapp;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The store connection. configPurchase must run before subscription, which uses its client.
 */
public class InAppUtil {
    public static boolean isRegisted;
    private static BillingClient billingClient;
    /**
     * The lambda reads this field on every update rather than capturing it when the client is
     * built, so a listener set after configPurchase still gets updates; while it is null, updates
     * go nowhere.
     */
    private static PurchasesUpdatedListener purchasesUpdatedListener;

    public interface ConnectSuccessListener {
        void onSuccess();

        void disConnected();
    }

    public static void setPurchaseUpdatedListener(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    // isRegisted is only ever set here, never cleared: callers clear it before the check.
    public static void configPurchase(Context context, ConnectSuccessListener listener, List<String> skuList) {
        // Each call builds a new client and replaces the static one that subscription uses.
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, list) -> {
                    if (purchasesUpdatedListener != null) {
                        purchasesUpdatedListener.onPurchasesUpdated(billingResult, list);
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are scanned only after an OK setup result; with any other code
                // isRegisted keeps its value, and onSuccess still runs below.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : billingClient.queryPurchases(BillingClient.SkuType.INAPP)) {
                        // Both tests must pass: a pending purchase, or a purchased sku missing
                        // from skuList, leaves the flag alone. For example, with skuList
                        // ["gold_version"], an owned gold_version purchase in state PURCHASED sets
                        // it.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && skuList.contains(purchase.getSku())) {
                            isRegisted = true;
                        }
                    }
                }
                // Runs after every setup result, failed or not, so onSuccess does not mean
                // purchases were checked.
                listener.onSuccess();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reported only to the listener; the client stays as it was built.
                listener.disConnected();
            }
        });
    }

    public static void subscription(Activity activity, String sku) {
        // The flow is for one sku, and the result of launchBillingFlow is ignored; the outcome
        // comes back through the update listener set in configPurchase.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).build();
        billingClient.launchBillingFlow(activity, params);
    }
}
