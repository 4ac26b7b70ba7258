/*
 * Tests how AdsHelp.showInterstitialAd chooses between the FanHelp and AdmobHelp singletons. load
 * writes the interstitial ids into MainActivity and makes both helpers load, and showAfter moves
 * both helpers' last-show marks back in time before asking AdsHelp to show. closed counts how many
 * times the close callback has fired.
 */
package com.example.furnituremod.ads.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.furnituremod.Host;
import com.example.furnituremod.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsHelpTest {
    private Host host;
    private final AtomicInteger closed = new AtomicInteger();
    /**
     * Method reference: each close callback adds one to closed.
     */
    private final AdCloseListener listener = closed::incrementAndGet;
    private final FanHelp fan = FanHelp.getInstance();
    private final AdmobHelp admob = AdmobHelp.getInstance();

    @Before
    public void setUp() {
        host = new Host();
        // Both helpers are singletons that outlive a test, so their retry flags are reset here;
        // Host's constructor resets the timeLoad fields.
        fan.isReloaded = admob.isReloaded = false;
    }

    private void load(String fanId, String admobId) {
        MainActivity.inter_fan = fanId;
        MainActivity.inter_admob = admobId;
        fan.load_id(RuntimeEnvironment.getApplication());
        admob.load_id(RuntimeEnvironment.getApplication());
        // One 50 ms step lets both loads finish before a test shows an ad.
        host.run(50);
    }

    /** Shows through AdsHelp as if seconds had passed since the last step. */
    private void showAfter(int seconds) {
        // Subtracting makes the last show look older without waiting in real time; for example,
        // seconds 19 moves both marks 19,000 ms into the past.
        AdsHelp.timeLoad -= seconds * 1000L;
        AdmobHelp.timeLoad -= seconds * 1000L;
        AdsHelp.getInstance().showInterstitialAd(listener);
    }

    @Test
    public void audienceNetworkGoesFirstAndAClosedAdReloads() {
        load("stub-fan-interstitial", "stub-admob-interstitial");
        showAfter(0);
        // Audience Network's ad has been used while AdMob's is still ready, and no close has come
        // yet.
        assertFalse(fan.canShowInterstitialAd());
        assertTrue(admob.canShowInterstitialAd());
        assertEquals(0, closed.get());
        host.run(50);
        // The next step closes the ad, fires the callback once and leaves Audience Network ready
        // again.
        assertEquals(1, closed.get());
        assertTrue(fan.canShowInterstitialAd());
    }

    @Test
    public void admobStandsInAndEachHelperKeepsItsOwnCooldown() {
        load(null, "stub-admob-interstitial");
        showAfter(0);
        host.run(50);
        assertEquals(1, closed.get());
        assertTrue(admob.canShowInterstitialAd());
        showAfter(19);
        assertEquals(2, closed.get());
        showAfter(2);
        assertEquals(3, closed.get());
        assertTrue(admob.canShowInterstitialAd());
        showAfter(24);
        // After 19 and 2 seconds the callback ran and AdMob stayed ready; only after another 24
        // seconds is it left unable to show.
        assertFalse(admob.canShowInterstitialAd());
    }

    @Test
    public void failedLoadsRetryOnceAndWithNoAdTheStepGoesOnAtOnce() {
        load(null, null);
        // With both ids null, each load fails and sets isReloaded for its single retry.
        assertTrue(fan.isReloaded);
        assertTrue(admob.isReloaded);
        showAfter(0);
        // With no ad to show, the callback runs inside the show call, without a looper step.
        assertEquals(1, closed.get());
    }
}
