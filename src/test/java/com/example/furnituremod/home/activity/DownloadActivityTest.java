/*
 * Tests Download_Activity, the details screen, through Host. open puts an Addons into the static
 * Map_Activity.selected_addon and then starts the activity. An Addons comes either from the
 * catalogue, through ApiClint against Host's server, or from inline JSON parsed by Gson, so
 * missing fields can be tested. pictures reads the server's request log for the slider's PNG
 * fetches, and answer clicks a button on the latest AlertDialog and runs one step.
 */
package com.example.furnituremod.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.furnituremod.Host;
import com.example.furnituremod.R;
import com.example.furnituremod.main.InApp_Activity;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.network.Addons;
import com.example.furnituremod.network.ApiClint;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    /** The catalogue's first answer for q, through the app's own client. */
    private static Addons catalogue(String q) throws IOException {
        // Asks for page 1 with limit 100 and an empty sort and takes the first hit; an empty
        // answer or a null body throws here.
        return ApiClint.apiInterfare().getAddons(q, 1, 100, "").execute().body().get(0);
    }

    private static Addons addon(String json) {
        return new Gson().fromJson(json, Addons.class);
    }

    private Download_Activity open(Addons addon) {
        // This static field must be set before the intent opens, because the labels are checked
        // straight after open without a step.
        Map_Activity.selected_addon = addon;
        return host.open(Host.intent(Download_Activity.class));
    }

    private static List<String> pictures() {
        // Host's constructor clears the log, so only this test's picture fetches count, in the
        // order they were made.
        return Host.server.requests.stream().filter(r -> r.endsWith(".png")).collect(Collectors.toList());
    }

    private static String text(Download_Activity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        host.run(50);
    }

    @Test
    public void detailsShowTheAddonItsFourPicturesAndANativeAd() throws IOException {
        MainActivity.native_fb = "stub-fan-native";
        Download_Activity details = open(catalogue("Cozy"));
        host.run(50);
        assertEquals("Cozy Furniture Pack", text(details, R.id.name_item_dl));
        assertEquals("Chairs, tables, sofas and lamps for every room.", text(details, R.id.tv_mota_dl));
        // A download count of 31000 shows as 31k here, while the list row shows the raw number.
        assertEquals("31k", text(details, R.id.data_download_dl));
        assertEquals("4.6", text(details, R.id.data_rate_dl));
        assertEquals("Install Cozy Furniture 1.2 (47KB)", text(details, R.id.tv_install_dl));
        // Once the Audience Network native id is set, the native ad view holds only these texts.
        assertEquals(Collections.singletonList("Sponsored\nNative ad"), Host.texts(details.findViewById(R.id.native_fan_dowmload)));
        // Nine seconds of app time, then more steps, until all four picture requests have reached
        // the server.
        host.run(9000);
        host.until(() -> pictures().size() == 4);
        assertEquals(Arrays.asList("/files/orange.png", "/files/yellow.png", "/files/green.png", "/files/blue.png"), pictures());

        details.findViewById(R.id.back_download).performClick();
        host.run(50);
        // The back button finishes the activity.
        assertTrue(details.isFinishing());
    }

    @Test
    public void countAndSizeLabelsAtTheirBounds() {
        // 1000 shows as it is and 1001 becomes 1k. Length 1048575 is one byte under 1 MB and shows
        // 1023KB, while 1048576 shows 1MB. With no rating in the JSON, the rate label reads 5.0.
        Download_Activity details = open(addon("{images: [{url: 'a'}], downloads: [{title: 'A', length: 1048575}], stat: {download: {count: 1000}}}"));
        assertEquals("1000", text(details, R.id.data_download_dl));
        assertEquals("5.0", text(details, R.id.data_rate_dl));
        assertEquals("Install A (1023KB)", text(details, R.id.tv_install_dl));
        details = open(addon("{images: [{url: 'a'}], downloads: [{title: 'B', length: 1048576}], stat: {download: {count: 1001}}}"));
        assertEquals("1k", text(details, R.id.data_download_dl));
        assertEquals("Install B (1MB)", text(details, R.id.tv_install_dl));
    }

    @Test
    public void byteCountsUseBinaryUnits() {
        assertEquals("1023 B", Download_Activity.humanReadableByteCountBin(1023));
        assertEquals("1.5 KB", Download_Activity.humanReadableByteCountBin(1536));
        // 1048575 bytes is expected as 1.0 MB here, yet the install label above shows 1023KB for
        // the same length. Long.MIN_VALUE, which has no positive counterpart, is expected as -8.0
        // EB.
        assertEquals("1.0 MB", Download_Activity.humanReadableByteCountBin(1048575));
        assertEquals("-8.0 EB", Download_Activity.humanReadableByteCountBin(Long.MIN_VALUE));
    }

    @Test
    public void sliderTakesEachPictureOnce() {
        Addons two = addon("{images: [{url: 'a'}, {url: 'b'}]}");
        // With two images, the third and fourth slots fall back to the first URL; with none, every
        // slot is an empty string.
        assertEquals(Arrays.asList("a", "b", "a", "a"), Arrays.asList(two.getUrls(), two.getUrls1(), two.getUrls2(), two.getUrls3()));
        Addons four = addon("{images: [{url: 'a'}, {url: 'b'}, {url: 'c'}, {url: 'd'}]}");
        assertEquals(Arrays.asList("a", "b", "c", "d"), Arrays.asList(four.getUrls(), four.getUrls1(), four.getUrls2(), four.getUrls3()));
        Addons none = addon("{images: []}");
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(none.getUrls(), none.getUrls1(), none.getUrls2(), none.getUrls3()));
    }

    @Test
    public void unpaidDownloadOpensThePurchaseScreen() throws IOException {
        // Host clears ownedPurchases, so with nothing owned the download button leads to
        // InApp_Activity.
        open(catalogue("Knight")).findViewById(R.id.onclick_download).performClick();
        host.run(50);
        assertTrue(host.top() instanceof InApp_Activity);
    }

    @Test
    public void paidDownloadSavesTheFileAndOffersToInstallIt() throws IOException {
        // An owned gold_version purchase in state PURCHASED lets the download go ahead.
        BillingClient.ownedPurchases.add(new Purchase("gold_version", Purchase.PurchaseState.PURCHASED));
        Download_Activity details = open(catalogue("Knight"));
        details.findViewById(R.id.onclick_download).performClick();
        host.run(50);
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Do you want to download it?"));
        answer(DialogInterface.BUTTON_POSITIVE);
        host.until(() -> "Download successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3237, new File(details.getExternalFilesDir(null), "knight.mcpack").length());
        // The second yes accepts the install offer that follows the success toast.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent install = host.outside.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        // The install is sent as ACTION_VIEW on a content URI under the provider's downloads path.
        // No activity of the app handles it, so Host puts it in outside.
        assertEquals("content://com.mcpe.mods.furnituremod.minecraft.provider/downloads/knight.mcpack", install.getDataString());
    }

    @Test
    public void failedDownloadAndEscapingNameSayDownloadError() {
        BillingClient.ownedPurchases.add(new Purchase("gold_version", Purchase.PurchaseState.PURCHASED));
        // Two cases: a file the server does not have, and the name ".."; the last assertion shows
        // that only the first one reached the server.
        for (String file : new String[] {"missing.mcaddon", ".."}) {
            Download_Activity details = open(addon("{images: [{url: 'a'}], downloads: [{url: '" + Host.server.url + "files/" + file + "'}]}"));
            details.findViewById(R.id.onclick_download).performClick();
            host.run(50);
            answer(DialogInterface.BUTTON_POSITIVE);
            host.until(() -> "Download error".equals(ShadowToast.getTextOfLatestToast()));
            // Reset so the next case waits for its own toast, not this one.
            ShadowToast.reset();
        }
        assertEquals(Collections.singletonList("/files/missing.mcaddon"), Host.server.requests);
    }

    @Test
    public void refusedStoragePermissionSaysCanNotDownload() throws IOException {
        Download_Activity details = open(catalogue("Knight"));
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 with a grant shows no toast. A denial, and an empty result (an
        // interrupted request), each show one.
        details.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ShadowToast.shownToastCount());
        details.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        details.onRequestPermissionsResult(1, permissions, new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Can not download", ShadowToast.getTextOfLatestToast());
    }
}
