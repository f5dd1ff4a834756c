/*
 * Checks MainActivity's navigation drawer under Robolectric: the six rows' labels and icons, the
 * version text, and the screen or intent each row starts. tap opens the drawer with the menu
 * button and lets slide run the opening animation. It then clicks a row and slides again until the
 * drawer has closed, asserting the drawer state at each end. Both helpers read the fields main and
 * drawer, so the test must set them first. After each tap the test takes the next started intent
 * from the shadow activity, so intents are read in the order the rows are tapped.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivityTest;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.PrivacyProlicyActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoPlayActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideBarFragmentTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /**
     * Set by the test before tap or slide is called; both helpers dereference them, so calling
     * either one earlier throws a NullPointerException.
     */
    MainActivity main;
    DrawerLayout drawer;

    /** Opens the drawer with the menu button and taps its row pos. */
    void tap(int pos) {
        // The drawer is opened by clicking the menu button, so the assert after the slide fails if
        // that button stops opening it.
        main.findViewById(R.id.ib_menu_drawer).performClick();
        slide();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The row click is expected to close the drawer as well as start its screen; the second
        // slide lets the closing animation finish before the closed state is checked.
        MainActivityTest.row(main.findViewById(R.id.rv_drawer_list), pos).performClick();
        slide();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The drawer slides as frames are drawn: draw (computeScroll) frame by frame for a second. */
    void slide() {
        // 60 steps of 16 ms move the looper clock 960 ms, about one second at 60 frames per
        // second; computeScroll after each step moves the drawer on by the elapsed time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        drawer = main.findViewById(R.id.dl_drawer_layout);
        ShadowActivity shadow = shadowOf(main);
        // Idling one second runs posted main-looper work before the drawer list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.rv_drawer_list);
        // Icon ids in row order; icons[i] is compared with row i, so the array must follow the
        // menu order.
        int[] icons = {R.drawable.ic_my_creation, R.drawable.ic_favorite_list, R.drawable.ic_viddeo_of_day,
                R.drawable.ic_share, R.drawable.ic_rate_review, R.drawable.ic_privacy};
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = MainActivityTest.row(list, i);
            AppHost.texts(row, shown);
            Drawable icon = ((ImageView) row.findViewById(R.id.iv_drawer_action)).getDrawable();
            // The BitmapDrawable check and getCreatedFromResId together show that each icon was
            // loaded from the expected drawable resource.
            assertTrue(icon instanceof BitmapDrawable);
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("My Videos", "Favorite Effect", "Video of the Day", "Share", "Rate-Review App",
                "Privacy-policy"), shown);
        assertEquals("Version: 3.0", ((TextView) main.findViewById(R.id.tv_version_text)).getText());

        tap(0);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), started.getComponent().getClassName());
        // Rows 0 and 1 both open MyVideoActivity and differ only in the favourite extra: false for
        // My Videos, true for Favorite Effect, which also shows the "Favorite" toast.
        assertFalse(started.getBooleanExtra("favourite", false));

        tap(1);
        started = shadow.getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("favourite", false));
        assertEquals("Favorite", ShadowToast.getTextOfLatestToast());

        // The view count is read before the tap; waitFor polls until it is exactly one higher,
        // which shows that tapping Video of the Day registered one view for that effect.
        String id = AppHost.backend().effectOfDayId();
        int views = AppHost.backend().views(id);
        tap(2);
        AppHost.waitFor(() -> AppHost.backend().views(id) == views + 1);
        // The player is started for a result, so it is read from the for-result list; its EFFECT
        // extra, unwrapped with Parcels, must be the effect of the day.
        ShadowActivity.IntentForResult player = shadow.getNextStartedActivityForResult();
        assertEquals(VideoPlayActivity.class.getName(), player.intent.getComponent().getClassName());
        assertEquals(id, ((EffectClass) Parcels.unwrap(player.intent.getParcelableExtra(StringUtils.EFFECT))).getId());

        // Share and Rate-Review both use this store page address, built from the package name.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        tap(3);
        started = shadow.getNextStartedActivity();
        // Share wraps an ACTION_SEND intent in a chooser; the inner intent comes from EXTRA_INTENT
        // and carries the store address as its text.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        tap(4);
        started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(store, started.getDataString());

        tap(5);
        started = shadow.getNextStartedActivity();
        assertEquals(PrivacyProlicyActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is fed to a new PrivacyProlicyActivity to check which page its
        // WebView loads.
        PrivacyProlicyActivity privacy = Robolectric.buildActivity(PrivacyProlicyActivity.class, started).setup().get();
        WebView page = privacy.findViewById(R.id.wv_pp);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset confirms privacy_policy.html is packaged; open throws if it is
        // missing, which fails the test.
        privacy.getAssets().open("privacy_policy.html").close();
    }
}
