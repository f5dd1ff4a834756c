/*
 * Drives MainActivity under Robolectric against the backend that AppHost serves, checking the
 * effect grid and its ad rows, category filtering, the sort popup, offline handling, paging and
 * the exit dialog. Most tests open the screen through open(), which blocks until both the grid and
 * the category strip hold data. Rows are read with row(), which binds a fresh view holder, so rows
 * that are off screen can be checked without scrolling. Requests finish on other threads, so tests
 * poll with AppHost.waitFor and run pending main-looper work with settle() before checking views.
 * SearchActivityTest reuses open, row, settle and setOnline.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;



import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppHost;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The twelve effect names the tests expect from the backend. The grid must show exactly these
     * plus "AD" for its ad rows.
     */
    static final List<String> ALL = Arrays.asList("Candle Wishes", "Neon Birthday", "Sunset Hearts", "Road Trip Reel",
            "Golden Memories", "Ocean Breeze", "Rose Petals", "Party Confetti", "Mountain Light", "Forever Us",
            "Balloon Pop", "City Lights");

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** MainActivity started the way the splash starts it, with both lists loaded. */
    static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() runs the activity through create, start and resume before returning it. Its
        // loads finish later, which is why open() waits afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView categories = main.findViewById(R.id.rv_cat);
        // All three conditions must hold together. A non-empty grid could still have a fetch in
        // flight, and the strip gets its adapter separately, so checking only one could let a test
        // start on a half-loaded screen.
        AppHost.waitFor(() -> main.homeVideoListAdapter.getItemCount() > 0 && !main.isFetching
                && categories.getAdapter() != null);
        return main;
    }

    /** Row pos of the list as the adapter creates and binds it. */
    public static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound here instead of being taken from the laid-out children.
        // Any position can be read this way, but the returned view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** The names shown by the grid, "AD" for an ad row. */
    static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.homeVideoListAdapter.getItemCount(); i++) {
            View row = row(main.frameListRecyclerView, i);
            TextView name = row.findViewById(R.id.tv_theme_name);
            // A row without tv_theme_name counts as an ad row, so ads appear as "AD" and every
            // other row appears as its displayed name.
            names.add(name == null ? "AD" : name.getText().toString());
        }
        return names;
    }

    static void settle() {
        // Advances the paused main looper by 200 ms of virtual time, running posted tasks and any
        // delayed tasks that fall due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void browseShowsEffectsAndTapOpensPlayerCountingAView() {
        MainActivity main = open();
        List<String> names = names(main);
        // 12 effects plus 2 ad rows, at positions 0 and 8, make 14 rows. Position 1 therefore
        // holds the first effect shown and position 13 the last.
        assertEquals(14, names.size());
        assertEquals("Balloon Pop", names.get(1));
        assertEquals("Mountain Light", names.get(13));
        Set<String> all = new HashSet<>(ALL);
        all.add("AD");
        // Comparing as sets checks that every effect and the ad marker appear, without fixing the
        // order beyond the two positions checked above.
        assertEquals(all, new HashSet<>(names));

        View row = row(main.frameListRecyclerView, 1);
        // Effect "11" is the one in row 1 (Balloon Pop). Its count is read before the tap so the
        // later wait can detect exactly one added view.
        int views = AppHost.backend().views("11");
        assertEquals(String.valueOf(views), ((TextView) row.findViewById(R.id.tv_view)).getText().toString());
        assertEquals(String.valueOf(AppHost.backend().downloads("11")),
                ((TextView) row.findViewById(R.id.tv_download)).getText().toString());
        // The tap starts the player for result, with request code DELETED_VIDEO and the effect
        // parcelled under StringUtils.EFFECT. The view count rises in the background, hence a wait
        // rather than an immediate check.
        row.findViewById(R.id.iv_theme_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VideoPlayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MyVideoActivity.DELETED_VIDEO, started.requestCode);
        EffectClass effect = Parcels.unwrap(started.intent.getParcelableExtra(StringUtils.EFFECT));
        assertEquals("11", effect.getId());
        assertEquals("Balloon Pop", effect.getName());
        AppHost.waitFor(() -> AppHost.backend().views("11") == views + 1);
    }

    @Test
    public void adMarkersSitWhereTheAdapterDrawsAdRows() {
        MainActivity main = open();
        // 12 effects: markers at 0 and 8, where the adapter draws its ad rows
        List<String> names = names(main);
        // For 14 rows, i % 8 == 0 holds only at 0 and 8. The first check requires the static
        // effectList to hold "ADD" marker entries there; the second requires the bound rows at the
        // same positions to be ad rows.
        for (int i = 0; i < names.size(); i++) {
            assertEquals("row " + i, i % 8 == 0, "ADD".equals(MainActivity.effectList.get(i).getName()));
            assertEquals("row " + i, i % 8 == 0, "AD".equals(names.get(i)));
        }
    }

    @Test
    public void categoryTapHighlightsAndFiltersAllResets() {
        MainActivity main = open();
        RecyclerView strip = main.findViewById(R.id.rv_cat);
        // Runs the strip's pending work so that findViewHolderForAdapterPosition below finds
        // laid-out holders.
        settle();
        List<String> shown = new ArrayList<>();
        // Collects the texts shown in the strip, which must be the three category names in this
        // order.
        AppHost.texts(strip, shown);
        assertEquals(Arrays.asList("Love", "Birthday", "Travel"), shown);

        // Position 2 is Travel, whose id "3" is set in catid as soon as the tap is handled.
        View travel = strip.findViewHolderForAdapterPosition(2).itemView;
        travel.findViewById(R.id.iv_catimage).performClick();
        assertEquals("3", main.catid);
        // Waits for the filtered load, then settles so the main-thread work the tap posted has run
        // before selection is checked.
        AppHost.waitFor(() -> !main.isFetching);
        settle();
        assertTrue(strip.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertFalse(strip.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // The chosen category's marker takes the accent tint while the All marker turns light
        // gray. This is the reverse of the state checked after the All tap.
        assertEquals(main.getColor(R.color.Accentcolor), strip.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.img_sel).getBackgroundTintList().getDefaultColor());
        assertEquals(main.getColor(R.color.lighter_gray), main.img_sel_all.getBackgroundTintList().getDefaultColor());
        // Travel holds four effects, and the ad row at position 0 makes five rows.
        assertEquals(Arrays.asList("AD", "Ocean Breeze", "City Lights", "Road Trip Reel", "Mountain Light"), names(main));

        // Tapping All clears catid to "" and reloads the full list. That brings back 14 rows with
        // the All marker in the accent tint.
        main.findViewById(R.id.ll_allvideo).performClick();
        assertEquals("", main.catid);
        AppHost.waitFor(() -> !main.isFetching && main.homeVideoListAdapter.getItemCount() == 14);
        assertEquals(main.getColor(R.color.Accentcolor), main.img_sel_all.getBackgroundTintList().getDefaultColor());
        assertEquals("Balloon Pop", names(main).get(1));
        settle();
    }

    /** The list of the open popup menu. */
    static ListView popup(MainActivity main) {
        // The popup is the last view added to the window manager, so its ListView is searched for
        // inside that view.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        return find(windows.get(windows.size() - 1), ListView.class);
    }

    /**
     * Depth-first search that returns the first view of the given type, including the starting
     * view itself, or null if the tree holds none.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the sort popup, checks which entry is checked, picks the entry with pickId. */
    static void sort(MainActivity main, int checkedId, int pickId) {
        main.findViewById(R.id.iv_menu_button).performClick();
        ListView list = popup(main);
        int pick = -1;
        // Walks every menu entry. Only the entry with checkedId may be checked, and pick records
        // the position of pickId.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            assertEquals(item.getTitle().toString(), item.getItemId() == checkedId, item.isChecked());
            if (item.getItemId() == pickId) {
                pick = i;
            }
        }
        // Clicks the entry through the ListView as a tap would, then waits for the reload the
        // choice starts.
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        AppHost.waitFor(() -> !main.isFetching);
    }

    @Test
    public void sortMenuChecksTheChoiceAndReloadsInThatOrder() {
        MainActivity main = open();
        // Starts from Latest, the checked default, and switches to Popular.
        sort(main, R.id.pop_latest, R.id.pop_popular);
        String top = "1";
        // Finds the id with the most views among effects 1 to 12; the strict comparison keeps the
        // lower id on a tie. The result is compared at position 1 because position 0 is an ad row.
        for (int id = 1; id <= 12; id++) {
            if (AppHost.backend().views(String.valueOf(id)) > AppHost.backend().views(top)) {
                top = String.valueOf(id);
            }
        }
        assertEquals(top, MainActivity.effectList.get(1).getId());
        sort(main, R.id.pop_popular, R.id.pop_oldest);
        // Oldest puts Mountain Light, the last effect by default, first and Balloon Pop last.
        assertEquals("Mountain Light", names(main).get(1));
        assertEquals("Balloon Pop", names(main).get(13));
        sort(main, R.id.pop_oldest, R.id.pop_random);
        // Random sets filterType to "random" and still fills all 14 rows. Reopening the popup
        // shows the entry at position 2 checked.
        assertEquals("random", main.filterType);
        assertEquals(14, main.homeVideoListAdapter.getItemCount());
        main.findViewById(R.id.iv_menu_button).performClick();
        assertTrue(((MenuItem) popup(main).getAdapter().getItem(2)).isChecked());
        settle();
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Online installs a connected Wi-Fi NetworkInfo as the active network; offline sets the
        // active network to null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void offlineShowsNoInternetAndReloadsWhenConnectivityReturns() throws Exception {
        setOnline(false);
        // Built while offline, the screen must show the no-internet layout, hide the content and
        // the grid, and leave the adapter empty.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        settle();
        assertEquals(View.VISIBLE, main.noInternetLayout.getVisibility());
        assertEquals(View.GONE, main.ll_content.getVisibility());
        assertEquals(View.GONE, main.frameListRecyclerView.getVisibility());
        assertEquals(0, main.homeVideoListAdapter.getItemCount());

        setOnline(true);
        // Registered receivers run on the main looper, which the loop below steps through task by
        // task.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the spinner shows from the request until its answer is handled
        for (int i = 0; i < 100 && main.progressContainer.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The loop above ran one main-looper task at a time, up to 100, and stopped as soon as the
        // spinner showed. These checks therefore see the state after the request and before its
        // answer; idling the whole looper could run past it.
        assertEquals(0, main.homeVideoListAdapter.getItemCount());
        assertEquals(View.VISIBLE, main.progressContainer.getVisibility());
        AppHost.waitFor(() -> main.homeVideoListAdapter.getItemCount() == 14 && !main.isFetching);
        assertEquals(View.GONE, main.progressContainer.getVisibility());
        assertEquals(View.GONE, main.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, main.ll_content.getVisibility());
        assertEquals(View.VISIBLE, main.frameListRecyclerView.getVisibility());
        RecyclerView strip = main.findViewById(R.id.rv_cat);
        // The category strip reloads as well and must end up with its three categories.
        AppHost.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3);

        // with a filled list, going offline only tells the user
        setOnline(false);
        main.findViewById(R.id.ll_allvideo).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.frameListRecyclerView.getVisibility());
        assertEquals(14, main.homeVideoListAdapter.getItemCount());
        // Restores the network and settles so no work from this test is left pending on the
        // looper.
        setOnline(true);
        settle();
    }

    @Test
    public void failedRequestHidesTheSpinner() throws Exception {
        Field client = VideoStatusClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        client.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppHost.waitFor(() -> !main.isFetching);
            // After the failed request the spinner must be hidden, not left showing.
            assertEquals(View.GONE, main.progressContainer.getVisibility());
        } finally {
            client.set(null, null);
        }
    }

    @Test
    public void destroyedScreenHearsNoMoreConnectivityChanges() {
        setOnline(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroys the activity while offline. Only after that does the network come back and the
        // broadcast go out.
        controller.pause().stop().destroy();
        setOnline(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Steps up to 100 main-looper tasks. If the destroyed activity still reacted to the
        // broadcast, a fetch would start and isFetching would turn true.
        for (int i = 0; i < 100 && !controller.get().isFetching; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(controller.get().isFetching);
    }

    @Test
    public void backAsksFirstCancelStaysYesFinishes() {
        MainActivity main = open();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog carries a native ad container. Cancel closes it and leaves the activity
        // running.
        assertNotNull(dialog.findViewById(R.id.fb_native_ad_container));
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second Back shows the same dialog instance again.
        assertTrue(dialog.isShowing());
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check but turns System.exit into a SecurityException carrying
        // the status, so the Yes tap can be observed without ending the test JVM. The previous
        // manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.bt_yes).performClick();
            fail("System.exit not called");
        } catch (SecurityException e) {
            // The message shows that Yes exits with status 0. Afterwards the dialog must be closed
            // and the activity finishing.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    /** Scrolls the grid up, then down to its end, as a user does. */
    static void scrollToEnd(MainActivity main) {
        settle();
        // Going to the top first and then down by far more than the list height makes each call
        // end in a downward scroll that reaches the bottom, whatever the starting offset.
        main.frameListRecyclerView.scrollBy(0, -100000);
        main.frameListRecyclerView.scrollBy(0, 100000);
    }

    @Test
    public void pagingAppendsWhatFollowsTheRowsShownStopsWhenEmptyAndNeverRunsForRandom() {
        MainActivity main = open();
        // With the random order set, reaching the end must not start a page request.
        main.filterType = MainActivity.VideoListType.RANDOM.getValue();
        scrollToEnd(main);
        assertFalse(main.isFetching);

        // Travel shows 5 rows; the next page of all effects starts after 5 of them
        main.filterType = MainActivity.VideoListType.LATEST.getValue();
        main.catid = "";
        // Passes "3" directly, so Travel's rows load while catid stays "".
        main.fetchEffectsList(false, main.filterType, "3");
        AppHost.waitFor(() -> !main.isFetching);
        scrollToEnd(main);
        AppHost.waitFor(() -> !main.isFetching);
        List<String> names = names(main);
        // Five Travel rows, plus the seven effects after the first five, plus one ad row at
        // position 8, give 13 rows. No marker appears as a row named "ADD".
        assertEquals(13, names.size());
        assertEquals("AD", names.get(8));
        assertFalse(names.contains("ADD"));
        // the page after all 12 effects is empty: nothing is added and paging stops
        scrollToEnd(main);
        AppHost.waitFor(() -> !main.isFetching);
        // The empty page clears hasMoreContents and keeps the 13 rows, so a further scroll starts
        // no request.
        assertFalse(main.hasMoreContents);
        assertEquals(13, main.homeVideoListAdapter.getItemCount());
        scrollToEnd(main);
        assertFalse(main.isFetching);

        // a category without effects shows an empty list
        main.fetchEffectsList(false, main.filterType, "99");
        AppHost.waitFor(() -> !main.isFetching);
        assertEquals(0, main.homeVideoListAdapter.getItemCount());
    }
}
