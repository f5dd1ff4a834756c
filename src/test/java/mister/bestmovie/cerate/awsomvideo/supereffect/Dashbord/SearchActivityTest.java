/*
 * Tests SearchActivity under Robolectric: opening it from the main screen's search bar, filtering
 * its twelve effects by typed text, restoring them on cancel, and starting the player from a
 * result. open() builds the activity and waits for the result list's adapter. shown() binds each
 * row through MainActivityTest.row and reads it as a TextView.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppHost;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    SearchActivity search;
    RecyclerView list;

    void open() {
        search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        list = search.findViewById(R.id.rv_search_templates);
        // Rows cannot be read until the list has an adapter, so open() blocks on that first.
        AppHost.waitFor(() -> list.getAdapter() != null);
    }

    List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each search row is itself a TextView holding the effect name.
            names.add(((TextView) MainActivityTest.row(list, i)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchBarOpensSearchAndTapOpensPlayerCountingAView() throws Exception {
        MainActivity main = MainActivityTest.open();
        main.findViewById(R.id.rl_search).performClick();
        MainActivityTest.settle();
        // The click only records an intent for SearchActivity; the test then builds that activity
        // itself through open().
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        open();
        assertEquals(12, list.getAdapter().getItemCount());
        // The search list has no ad rows: 12 effects, with Balloon Pop first as on the main grid.
        assertEquals("Balloon Pop", shown().get(0));
        ((EditText) search.findViewById(R.id.et_search)).setText("ocean");
        // Filtering happens as the text is set, so the list is read right afterwards without
        // waiting.
        assertEquals(Arrays.asList("Ocean Breeze"), shown());
        int views = AppHost.backend().views("6");
        MainActivityTest.row(list, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(VideoPlayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("6", ((EffectClass) Parcels.unwrap(started.intent.getParcelableExtra(StringUtils.EFFECT))).getId());
        // The player also gets "universal" under SAVED_FILE_PATH. The view count for effect "6"
        // rises in the background, hence the wait.
        assertEquals("universal", started.intent.getStringExtra(StringUtils.SAVED_FILE_PATH));
        AppHost.waitFor(() -> AppHost.backend().views("6") == views + 1);
    }

    @Test
    public void matchIgnoresCaseAnywhereInTheNameAndCancelRestoresAll() {
        open();
        EditText query = search.findViewById(R.id.et_search);
        query.setText("LiGhT");
        // "LiGhT" matches "City Lights" and "Mountain Light", so matching ignores case and finds
        // the text anywhere in the name. The cancel button then empties the query and shows all 12
        // again.
        assertEquals(Arrays.asList("City Lights", "Mountain Light"), shown());
        query.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        search.findViewById(R.id.iv_cancel_search).performClick();
        assertEquals("", query.getText().toString());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void typingWithoutTheListFindsNothing() {
        MainActivityTest.setOnline(false);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("ocean");
        // Built offline, the screen has no loaded list, so the query yields an empty adapter. The
        // network is switched back on before the test returns.
        assertEquals(0, search.searchAdapter.getItemCount());
        MainActivityTest.setOnline(true);
    }
}
