/*
 * Tests Home_Activity, which setUp opens fresh through Host. Each category button, and the search
 * box, sets Home_Activity.name_item and opens a list whose rows must all carry that name. With
 * interstitials on, that list waits until the ad closes. Other tests cover the slider's bundled
 * pictures, the policy and review dialogs, the rating dialog at launch, the share and store
 * intents that leave the app, and the banner.
 */
package com.example.furnituremod.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.furnituremod.Host;
import com.example.furnituremod.R;
import com.example.furnituremod.ads.load.FanHelp;
import com.example.furnituremod.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Host host;
    private Home_Activity home;

    @Before
    public void setUp() {
        host = new Host();
        home = host.open(Host.intent(Home_Activity.class));
    }

    @Test
    public void eachCategoryOpensAListOfJustThatCategory() {
        // The search view also maps to Furniture, the last entry in names.
        int[] views = {R.id.tv_Furniture, R.id.tv_addons, R.id.tv_skins, R.id.tv_buildings, R.id.tv_mods, R.id.tv_textures, R.id.seach_home};
        List<String> names = Arrays.asList("Furniture", "Addon", "Skin", "Building", "Mod", "Texture", "Furniture");
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            host.run(50);
            assertEquals(names.get(i), Home_Activity.name_item);
            RecyclerView list = host.top().findViewById(R.id.rv_map);
            // Rows arrive from the server asynchronously, so the test waits for the first row
            // before checking titles.
            host.until(() -> list.getChildCount() > 0);
            for (int row = 0; row < list.getChildCount(); row++) {
                String title = ((TextView) list.getChildAt(row).findViewById(R.id.title_item_home)).getText().toString();
                assertTrue(title, title.contains(names.get(i)));
            }
        }
    }

    @Test
    public void withInterstitialsOnACategoryOpensTheListOnceTheAdCloses() {
        MainActivity.on_inter = "on";
        MainActivity.inter_fan = "stub-fan-interstitial";
        // Loads the Audience Network interstitial beforehand so the click has an ad to show.
        FanHelp.getInstance().load_id(home);
        host.run(50);
        home.findViewById(R.id.tv_mods).performClick();
        // Right after the click the ad is showing and home is still on top; the list opens only
        // after the next step closes the ad.
        assertFalse(FanHelp.getInstance().canShowInterstitialAd());
        assertTrue(host.top() instanceof Home_Activity);
        host.run(50);
        assertTrue(host.top() instanceof Map_Activity);
    }

    @Test
    public void sliderCyclesTheFourBundledPicturesEveryThreeSeconds() {
        ImageView page = (ImageView) ((ViewGroup) home.findViewById(R.id.slider_home)).getChildAt(0);
        // Five checks, with mod again at the end: after four 3 s steps the slider has wrapped back
        // to the first picture.
        for (int picture : new int[] {R.mipmap.mod, R.mipmap.furi, R.mipmap.jammy, R.mipmap.vsion, R.mipmap.mod}) {
            assertEquals(picture, shadowOf(page.getDrawable()).getCreatedFromResId());
            host.run(3000);
        }
    }

    /** Picks item of the menu that menu_home opens. */
    private void menu(int item) {
        home.findViewById(R.id.menu_home).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly instead of tapping a menu row.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void menuShowsThePrivacyPolicy() {
        menu(R.id.policy_item);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Privacy Policy"));
    }

    @Test
    public void ratingDialogShowsAtLaunchUntilAnsweredAndYesOpensTheStorePage() {
        // Opening the activity in setUp has already shown the rating dialog.
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(rating.getWindow().getDecorView()).contains("Rate our app"));
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(50);
        // The negative answer stores y = 1 in the rating preferences.
        assertEquals(1, home.getSharedPreferences("rating", Context.MODE_PRIVATE).getInt("y", 0));
        host.open(Host.intent(Home_Activity.class));
        // A second Home_Activity shows no new dialog, so the latest dialog is still the first one.
        assertSame(rating, ShadowDialog.getLatestDialog());

        // The review item opens a dialog whose yes answer sends ACTION_VIEW with url_app; Host
        // collects it in outside.
        menu(R.id.review_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(50);
        Intent store = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(home.getString(R.string.url_app), store.getDataString());
    }

    @Test
    public void shareOffersTheStorePage() {
        home.findViewById(R.id.share_app).performClick();
        host.run(50);
        Intent chooser = host.outside.get(0);
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the share intent, which carries the store link as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.url_app), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bannerLoadsAnAd() {
        // One step lets the banner load; after that its view shows only the text Ad.
        host.run(50);
        assertEquals(Collections.singletonList("Ad"), Host.texts(home.findViewById(R.id.adView)));
    }
}
