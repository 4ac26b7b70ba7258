package com.example.furnituremod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;
import com.example.furnituremod.ads.id.AdsClint;
import com.example.furnituremod.ads.load.AdmobHelp;
import com.example.furnituremod.ads.load.AdsHelp;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.network.ApiClint;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The device's part for the start and the tests: the stand-in servers, and opening each activity
 * that the app starts, as Android would.
 */
public class Host {
    public static final StubServer server;
    /** Intents that the app started and that no activity of the app answers (share, store, install). */
    public final List<Intent> outside = new ArrayList<>();
    private Activity top;

    static {
        try {
            server = new StubServer(new File("stubs/data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Also clears what an earlier test left in the app's static state. */
    public Host() {
        AdsClint.base_urls = server.url;
        ApiClint.base_urls = server.url;
        server.requests.clear();
        BillingClient.ownedPurchases.clear();
        Glide.tearDown();
        MainActivity.inter_admob = MainActivity.inter_fan = MainActivity.on_inter = null;
        MainActivity.native_ab = MainActivity.native_fb = null;
        MainActivity.banner_id_admob = MainActivity.banner_id_fan = null;
        AdsHelp.timeLoad = AdmobHelp.timeLoad = 0;
    }

    /** Starts the manifest's launcher activity. */
    public void launch() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            top = Robolectric.buildActivity(type, intent).setup().get();
            return (T) top;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent intent(Class<? extends Activity> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /** The activity opened last. */
    public Activity top() {
        return top;
    }

    /** Runs the main looper through ms of app time, giving background work real time to answer. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            step(50);
        }
    }

    /** Runs the main looper until condition holds, as run does; fails after about 10 s. */
    public void until(BooleanSupplier condition) {
        for (int steps = 0; !condition.getAsBoolean(); steps++) {
            if (steps > 1000) {
                throw new AssertionError("timed out");
            }
            step(50);
        }
    }

    private void step(long ms) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                open(next);
            } else {
                outside.add(next);
            }
        }
    }

    /** The texts shown on view's screen, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
