/*
 * Tests Map_Activity, the list screen, which uses Home_Activity.name_item as its query when it
 * starts. searches reads the server's log of catalogue requests, and rows reads the texts shown in
 * the list. Most tests wait for rows because the catalogue answers asynchronously. The tests cover
 * the query format, empty and failed answers, reloads from the search action and the sort menu,
 * banner fallback between the two ad networks, and opening a row's details.
 */
package com.example.furnituremod.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.furnituremod.Host;
import com.example.furnituremod.R;
import com.example.furnituremod.main.MainActivity;
import com.example.furnituremod.network.ApiClint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    private Map_Activity open(String name) {
        // Set before opening, since the activity sends its first query when it starts.
        Home_Activity.name_item = name;
        return host.open(Host.intent(Map_Activity.class));
    }

    /** The catalogue requests that the server has answered. */
    private static List<String> searches() {
        // Picture fetches under /files are left out; Host's constructor empties the log for each
        // test.
        return Host.server.requests.stream().filter(r -> r.startsWith("/addons")).collect(Collectors.toList());
    }

    /** Each row's texts, a line a row. */
    private static String rows(Map_Activity map) {
        RecyclerView list = map.findViewById(R.id.rv_map);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes the list form of its texts, for example [Cozy Furniture Pack, Cozy
            // Furniture 1.2, 31000, 4.6].
            rows.append(Host.texts(list.getChildAt(i))).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void listShowsEachAddonOfTheAnswer() {
        Map_Activity map = open("Furniture");
        host.until(() -> !rows(map).isEmpty());
        // Rows show the raw download count, 31000, where the details screen shows 31k.
        assertEquals("[Cozy Furniture Pack, Cozy Furniture 1.2, 31000, 4.6]\n[Kitchen Furniture, Kitchen 1.0, 980, 4.2]\n", rows(map));
        // The category goes into q, with page 1, limit 100 and an empty sort.
        assertEquals(Collections.singletonList("/addons?q=Furniture&page=1&limit=100&sort="), searches());
        // The loading view is hidden once the answer is shown.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.loading).getVisibility());
        ImageView picture = ((RecyclerView) map.findViewById(R.id.rv_map)).getChildAt(0).findViewById(R.id.img_item_home);
        host.until(() -> picture.getDrawable() != null);
        assertTrue(Host.server.requests.contains("/files/orange.png"));
    }

    @Test
    public void emptyOrFailedAnswerEndsTheLoading() {
        open("Zeppelin");
        // Zeppelin matches nothing, so the answer is empty.
        host.until(() -> "No result for: Zeppelin".equals(ShadowToast.getTextOfLatestToast()));
        // A base URL whose path the server does not have still gives "No result for", while the
        // unreachable port 1 below gives "Load error".
        ApiClint.base_urls = Host.server.url + "missing/";
        open("Furniture");
        host.until(() -> "No result for: Furniture".equals(ShadowToast.getTextOfLatestToast()));
        ApiClint.base_urls = "http://localhost:1/";
        Map_Activity offline = open("Furniture");
        host.until(() -> "Load error".equals(ShadowToast.getTextOfLatestToast()));
        // The loading view is hidden after a connection error as well.
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void searchActionReloadsForTheTypedText() {
        Map_Activity map = open("Furniture");
        host.until(() -> !rows(map).isEmpty());
        EditText search = map.findViewById(R.id.seach_name);
        search.setText("dragon");
        // Fires the search action directly with IME_ACTION_SEARCH, as the keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.until(() -> rows(map).startsWith("[Dragon"));
        assertEquals("[Dragon Addon, Dragons 2.1, 23000, 4.8]\n", rows(map));
        // The typed text replaces the category in q; index 1 skips the first Furniture load.
        assertEquals("/addons?q=dragon&page=1&limit=100&sort=", searches().get(1));
    }

    @Test
    public void sortMenuReloadsInThatOrder() {
        // An empty name queries the whole catalogue, so the first row changes with each sort.
        Map_Activity map = open("");
        host.until(() -> !rows(map).isEmpty());
        String[] sorts = {"-updatedAt", "-stat.download.count", "-stat.rate.avg"};
        String[] firsts = {"Dragon Addon", "Cozy Furniture Pack", "HD Texture Pack"};
        int[] items = {R.id.Latest, R.id.Most_downloaded, R.id.Top_rated};
        for (int i = 0; i < items.length; i++) {
            map.findViewById(R.id.menu_map).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i]));
            String first = "[" + firsts[i];
            host.until(() -> rows(map).startsWith(first));
            // Index i + 1 skips the first load. Each sort key is sent with a leading minus; for
            // example, -stat.rate.avg puts HD Texture Pack first.
            assertEquals("/addons?q=&page=1&limit=100&sort=" + sorts[i], searches().get(i + 1));
        }
    }

    @Test
    public void audienceNetworkBannerFallsBackToAdmob() {
        MainActivity.banner_id_fan = "stub-fan-banner";
        Map_Activity map = open("Skin");
        host.run(50);
        // With an Audience Network banner id set, that banner shows Ad and the AdMob container
        // stays empty.
        assertEquals(Collections.singletonList("Ad"), Host.texts(map.findViewById(R.id.banner_fan_map)));
        assertEquals(0, ((ViewGroup) map.findViewById(R.id.banner_admob_map)).getChildCount());

        MainActivity.banner_id_fan = null;
        map = open("Skin");
        host.run(50);
        // With neither banner id set, the AdMob container is still empty.
        assertEquals(0, ((ViewGroup) map.findViewById(R.id.banner_admob_map)).getChildCount());

        MainActivity.banner_id_admob = "stub-admob-banner";
        map = open("Skin");
        host.run(50);
        // The AdMob container fills only once an AdMob banner id is set.
        assertEquals(Collections.singletonList("Ad"), Host.texts(map.findViewById(R.id.banner_admob_map)));
    }

    @Test
    public void rowOpensDetailsAndCloseEndsTheList() {
        // Interstitials are on but no interstitial ids are set; the row click still reaches the
        // details screen within one step.
        MainActivity.on_inter = "on";
        Map_Activity map = open("Building");
        host.until(() -> !rows(map).isEmpty());
        View row = ((RecyclerView) map.findViewById(R.id.rv_map)).getChildAt(0);
        row.findViewById(R.id.click_item_map).performClick();
        host.run(50);
        // The row click stores its Addons in the static selected_addon that Download_Activity
        // reads.
        assertEquals("Castle Building", Map_Activity.selected_addon.getTitle());
        assertTrue(host.top() instanceof Download_Activity);
        assertEquals("Castle Building", ((TextView) host.top().findViewById(R.id.name_item_dl)).getText().toString());
        map.findViewById(R.id.close_map).performClick();
        host.run(50);
        // The close button finishes the list screen even while the details screen is open on top.
        assertTrue(map.isFinishing());
    }
}
