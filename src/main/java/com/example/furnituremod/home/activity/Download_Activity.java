/*
 * Shows one addon's image slider, title, description, download count, rating and size, with a
 * Facebook native ad below them, and runs a download that depends on a purchase. A tap on the
 * download row goes to configBilling, which asks InAppUtil whether the purchase is held. If it is,
 * dowloadurl asks for confirmation, checks the file name and downloads into the app's external
 * files directory with PRDownloader while a progress dialog is shown. After that it offers
 * installMod2, which hands the file to another app through an ACTION_VIEW intent. Leaving by the
 * back button or the back icon first goes through the interstitial helper, and the screen finishes
 * only in its close callback.
 */
package com.example.furnituremod.home.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.furnituremod.R;
import com.example.furnituremod.ads.load.AdCloseListener;
import com.example.furnituremod.ads.load.AdsHelp;
import com.example.furnituremod.home.ui.Slider_dl_Adapter;
import com.example.furnituremod.main.InApp_Activity;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.main.inapp.InAppUtil;
import com.example.furnituremod.network.Addons;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail and download screen for the single addon held in Map_Activity.selected_addon.
 */
public class Download_Activity extends AppCompatActivity  {
     String oninter = "on";
    String on_inter= MainActivity.on_inter;
    private ImageView back_download;
    private TextView tv_install_dl,tv_mota_dl, tv_name_dl,tv_data_dl_dl,tv_data_rate_dl;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult reacts only to
     * results that carry this code.
     */
    final static int code =1;
    private LinearLayout onclick_download;
    /**
     * Product id placed in the single-entry list that configBilling passes to
     * InAppUtil.configPurchase.
     */
    private static String limited= "gold_version";
    private Addons addons;
    /**
     * Read once, when the instance is created, so a later change to MainActivity.native_fb does
     * not reach this screen.
     */
    private String native_fan = MainActivity.native_fb;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Load_img_slider and Load_item call methods on addons right away, so
        // Map_Activity.selected_addon must be non-null before this activity starts.
        addons = Map_Activity.selected_addon;

        // Asks for the storage permission at startup; dowloadurl checks it again before each
        // download.
        Xinquyen();
        Close_activity();
        Load_img_slider();
        Load_item();
        Install_item();
        NativeFBdetail();

    }
    /**
     * Loads a Facebook native ad with every media type cached. On success the rendered view
     * replaces whatever the container already holds and is 800 pixels tall. A load error is
     * ignored, so the container keeps its earlier content.
     */
    private void NativeFBdetail() {
        NativeAd nativeAddetail = new NativeAd( this,native_fan);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView= NativeAdView.render(Download_Activity.this,nativeAddetail);
                LinearLayout container=findViewById(R.id.native_fan_dowmload);
                // Clearing the container first means a second onAdLoaded call cannot stack two ad
                // views.
                container.removeAllViews();
                container.addView(adView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,800));
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAddetail.loadAd(
                nativeAddetail.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    /**
     * super.onBackPressed is not called. The activity closes only when AdsHelp calls onAdClosed,
     * so if that callback never arrives the back press does nothing.
     */
    @Override
    public void onBackPressed() {
        AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    private void Close_activity() {
        back_download = findViewById(R.id.back_download);
        back_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon follows the same path as the back button: finish runs only from
                // inside the interstitial's close callback.
                AdsHelp.getInstance().showInterstitialAd(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
    }

    private void Install_item() {
        onclick_download = findViewById(R.id.onclick_download);

        onclick_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new purchase check, so downloading always depends on the
                // ownership result at that moment.
                configBilling();
            }
        });
    }

    // Only users who own the purchase may download; others are sent to the purchase screen.
    private void configBilling() {
    // Title and URL are read before the asynchronous query so the callback uses the addon shown
    // when the button was tapped.
    final String name_download = addons.getTitle_dl();
    final String url_download = addons.getUrls_download();
    final List<String> skuList = new ArrayList<>();
        skuList.add(limited);
        // The flag is reset first, so a true value left over from an earlier check cannot allow a
        // download; onSuccess reads whatever configPurchase sets.
        InAppUtil.isRegisted =false;
    InAppUtil.configPurchase(this, new InAppUtil.ConnectSuccessListener() {
        @Override
        public void onSuccess() {
            Log.e("TAG", "InAppUtil.isRegisted: "+InAppUtil.isRegisted );
            if(InAppUtil.isRegisted){
                dowloadurl(url_download,name_download);

            }else {
                Start_inapp();
            }
        }

        @Override
        public void disConnected() {
            // If billing disconnects, the tap only produces a log line: neither the download nor
            // the purchase screen starts.
            Log.e("TAG", "disConnected: ");
        }
    },skuList);
    }
    private void Start_inapp() {
        Intent intent = new Intent(Download_Activity.this, InApp_Activity.class);
        startActivity(intent);
    }

    private void dowloadurl(final String Urlorigin, final String namedowload) {
        // Requests the storage permission again if it was denied earlier; the dialog below is
        // still shown either way.
        Xinquyen();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(namedowload);
        builder.setMessage("Do you want to download it?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = Urlorigin;
                // The target is the app's own external files directory, so the file sits under the
                // app's storage rather than in a shared folder.
                String dirPath = getExternalFilesDir(null).getAbsolutePath();

                // The file name is the last segment after a slash; for example, "a/b/pack.mcaddon"
                // gives "pack.mcaddon".
                String fileName = url.split("/")[url.split("/").length-1];
                // The name must resolve to a direct child of dirPath once canonicalized. A name
                // such as ".." resolves to the parent directory and is rejected here before any
                // dialog or download starts.
                if (!isInsideDir(dirPath, fileName)) {
                    Toast.makeText(Download_Activity.this, "Download error", Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressDialog progressDialog = new ProgressDialog(Download_Activity.this);
                progressDialog.setTitle(namedowload);
                progressDialog.setMessage("Please wait to downloading... 0%");
                // The progress dialog cannot be cancelled, so it stays until onDownloadComplete or
                // onError cancels it.
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                progressDialog.show();

                PRDownloader.download(url, dirPath, fileName)
                        .build()
                        .setOnProgressListener(new OnProgressListener() {
                                                   @Override
                                                   public void onProgress(Progress progress){
                                                       progressDialog.setMessage("Please wait to downloading... ");
                                                       // The percentage comes from integer arithmetic; for
                                                       // example, 512 of 2048 bytes gives 51200 / 2048 =
                                                       // 25.
                                                       progressDialog.setProgress(Math.round(progress.currentBytes * 100 / progress.totalBytes));
                                                       // The number shown beside the bar is formatted by
                                                       // humanReadableByteCountBin, for example "1.5 KB/3.0
                                                       // MB".
                                                       progressDialog.setProgressNumberFormat(humanReadableByteCountBin(progress.currentBytes) + "/" +
                                                               humanReadableByteCountBin(progress.totalBytes));
                                                   }
                                               }
                        ).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete () {
                        Toast.makeText(Download_Activity.this, "Download successfully", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Download_Activity.this);
                        builder.setCancelable(false);
                        builder.setTitle(namedowload);
                        builder.setMessage("It downloaded in path:" + dirPath + File.separator + fileName + "\n \nDo you want to install it?");

                        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This is the same location shown in the message, since
                                // File.separator is "/" on Android.
                                String installPath = dirPath+"/"+fileName;
                                installMod2(Download_Activity.this, installPath);
                            }
                        });

                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();

                    }

                    @Override
                    public void onError (com.downloader.Error error){
                        // On failure the progress dialog is closed first so the screen is usable
                        // again, then a short error toast is shown.
                        progressDialog.cancel();
                        Toast.makeText(Download_Activity.this, "Download error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    /**
     * Returns true only when the canonical form of fileName inside dirPath has dirPath itself as
     * its parent. A name with separators that reaches a subfolder or climbs out of the folder
     * returns false, and so does an IOException during canonicalization.
     */
    private static boolean isInsideDir(String dirPath, String fileName) {
        try {
            File base = new File(dirPath).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private void installMod2(Context context, String path) {
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with the authority
        // "<package>.provider" is declared and covers this path. It runs before the SDK check, so
        // this holds on every API level.
        Uri fileURI = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                file);
        // If the path has no dot, lastIndexOf returns -1 and the whole path becomes the
        // "extension".
        String extension = path.substring(path.lastIndexOf(".") + 1);

        Intent intent;
        // From Android N a file URI cannot be handed to another app, so a content URI is sent with
        // a read grant and no MIME type. Older versions get a file URI typed as "application/"
        // plus the extension, for example "application/mcaddon".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_VIEW, fileURI);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/" + extension);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats a byte count with binary (1024-based) steps and one decimal place. For example, 1536
     * gives "1.5 KB" and 3145728 gives "3.0 MB". Values below 1024 come back unscaled, such as
     * "512 B".
     */
    public static String humanReadableByteCountBin(long bytes) {
        // Math.abs(Long.MIN_VALUE) overflows and stays negative, so that single value is replaced
        // by Long.MAX_VALUE before comparing.
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Each pass divides value by 1024 and moves to the next unit letter, starting from K. The
        // loop stops once the remaining size fits the current unit.
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // The sign is put back after the scaling so negative inputs format as negative amounts.
        value *= Long.signum(bytes);
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }

    private void Xinquyen() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == code) {
            // A denial or an empty result only shows a toast; nothing here blocks a later download
            // attempt.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "Can not download", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void Load_item() {
        tv_name_dl = findViewById(R.id.name_item_dl);
        tv_data_dl_dl = findViewById(R.id.data_download_dl);
        tv_data_rate_dl = findViewById(R.id.data_rate_dl);
        tv_install_dl = findViewById(R.id.tv_install_dl);
        tv_mota_dl = findViewById(R.id.tv_mota_dl);
        tv_name_dl.setText(addons.getTitle());
        tv_mota_dl.setText(addons.getText());
        long data_dl =addons.getData_dl();
        // Counts up to 1000 appear as they are. Larger counts are divided by 1000 and truncated,
        // so 2500 shows as "2k".
        if(data_dl<=1000){
            tv_data_dl_dl.setText(String.valueOf(data_dl));
        }else {
            tv_data_dl_dl.setText(data_dl/1000+"k");
        }
        float data_rate = addons.getData_rate();
        // The rating is shown with one decimal place, so 4.56 appears as "4.6".
        tv_data_rate_dl.setText(String.format("%.1f", data_rate));
        long size_dl = addons.getSize_dl();
        // Sizes under 1 MiB are shown in whole KB and larger ones in whole MB, both truncated. For
        // example, 500000 bytes shows as 488KB and 5000000 bytes as 4MB.
        if (size_dl<1024*1024){
            tv_install_dl.setText("Install " +addons.getTitle_dl() + " ("+size_dl/1024+"KB)");
        }else if(size_dl>=1024*1024){
            tv_install_dl.setText("Install " +addons.getTitle_dl() + " ("+size_dl/(1024*1024)+"MB)");
        }

    }

    /**
     * Builds four slides, one from each image URL getter of the addon, each wrapped in a new
     * Addons. The slider then cycles left to right every 3 seconds.
     */
    private void Load_img_slider() {
        ArrayList<Addons> addonsArrayList = new ArrayList<>();
        SliderView sliderDl1 = findViewById(R.id.slider_download);
        addonsArrayList.add(new Addons(addons.getUrls()));
        addonsArrayList.add(new Addons(addons.getUrls1()));
        addonsArrayList.add(new Addons(addons.getUrls2()));
        addonsArrayList.add(new Addons(addons.getUrls3()));
        Slider_dl_Adapter adapter = new Slider_dl_Adapter(this ,addonsArrayList);
        sliderDl1.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        sliderDl1.setSliderAdapter(adapter);
        sliderDl1.setScrollTimeInSec(3);
        sliderDl1.setAutoCycle(true);
        sliderDl1.startAutoCycle();
    }

}
