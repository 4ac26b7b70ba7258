/*
 * Drives the launch screen in Robolectric and checks where it leads: the ad-id request it sends to
 * the host's stub server, the static ad fields it fills, and whether the billing stub's owned
 * purchases route it to the purchase screen or to home. Each test builds a fresh Host, launches
 * the app, then steps the main looper by time or until a condition holds and inspects the top
 * activity. The last test also drives the purchase screen's buttons and the purchase listener that
 * InAppUtil keeps in a static field.
 */
package com.example.furnituremod.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.furnituremod.Host;
import com.example.furnituremod.R;
import com.example.furnituremod.ads.id.AdsClint;
import com.example.furnituremod.ads.load.AdmobHelp;
import com.example.furnituremod.ads.load.FanHelp;
import com.example.furnituremod.home.activity.Home_Activity;
import com.example.furnituremod.main.inapp.InAppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @Test
    public void unpaidStartTakesTheAdIdsAndOpensThePurchaseScreenAfterFourSeconds() {
        host.launch();
        // 3900 ms is just under four seconds, so the launch screen must still be on top; until
        // then waits past that point for the purchase screen.
        host.run(3900);
        assertTrue(host.top() instanceof MainActivity);
        host.until(() -> host.top() instanceof InApp_Activity);
        // The stub server records path and query, so the first request must be the ad-id fetch
        // with no query string.
        assertEquals("/furi_mod_idads", Host.server.requests.get(0));
        assertEquals("on", MainActivity.on_inter);
        assertEquals("stub-fan-banner", MainActivity.banner_id_fan);
        assertTrue(FanHelp.getInstance().canShowInterstitialAd());
        assertTrue(AdmobHelp.getInstance().canShowInterstitialAd());
    }

    @Test
    public void failedAdIdsStillLeadToThePurchaseScreen() {
        // Sends the ad-id fetch under missing/, which the stub server answers with 404, so no ids
        // arrive and on_inter keeps no value.
        AdsClint.base_urls = Host.server.url + "missing/";
        host.launch();
        host.until(() -> host.top() instanceof InApp_Activity);
        assertNull(MainActivity.on_inter);
    }

    @Test
    public void paidStartOpensHome() {
        BillingClient.ownedPurchases.add(new Purchase("gold_version", Purchase.PurchaseState.PURCHASED));
        host.launch();
        host.until(() -> host.top() instanceof Home_Activity);
    }

    @Test
    public void onlyAPurchasedGoldVersionCountsAsPaid() {
        // Neither a pending gold_version nor a purchased silver_version counts as paid, so launch
        // still ends on the purchase screen.
        BillingClient.ownedPurchases.add(new Purchase("gold_version", Purchase.PurchaseState.PENDING));
        BillingClient.ownedPurchases.add(new Purchase("silver_version", Purchase.PurchaseState.PURCHASED));
        host.launch();
        host.until(() -> host.top() instanceof InApp_Activity);
    }

    @Test
    public void purchaseScreenBuysContinuesOrCloses() throws Exception {
        host.launch();
        host.until(() -> host.top() instanceof InApp_Activity);
        InApp_Activity inApp = (InApp_Activity) host.top();
        // The billing stub answers every flow with USER_CANCELED, so the purchase screen stays on
        // top.
        inApp.findViewById(R.id.in_app_main).performClick();
        host.run(100);
        assertSame(inApp, host.top());

        // The listener is read from a private static field by reflection, so renaming that field
        // breaks this test.
        Field field = InAppUtil.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        PurchasesUpdatedListener store = (PurchasesUpdatedListener) field.get(null);
        // State 0 matches neither constant in the stub Purchase, and the purchase screen stays.
        store.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("gold_version", 0)));
        host.run(100);
        assertSame(inApp, host.top());
        // A gold_version update in PENDING state, which does not count as paid at launch, is
        // enough here to open home.
        store.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("gold_version", Purchase.PurchaseState.PENDING)));
        host.run(100);
        assertTrue(host.top() instanceof Home_Activity);

        // The old purchase screen's close button, clicked after home has opened, brings up no new
        // screen; back then finishes it.
        inApp.findViewById(R.id.clear_in_app).performClick();
        host.run(100);
        assertTrue(host.top() instanceof Home_Activity);
        assertTrue(host.top() != inApp);
        inApp.onBackPressed();
        assertTrue(inApp.isFinishing());
    }
}
