/*
 * Exercises the favourite heart on effect rows end to end: a tap in the main grid stores an
 * EffectClass through the ORMLite DAO, the favourites screen reads that same table, and a tap
 * there deletes the entry. Each test starts from AppHost.freshProcess. The static helpers at the
 * bottom are shared with the other activity tests. Heart state is read back as the drawable
 * resource the ImageView was inflated from. Every row lookup first drains the main looper and
 * forces a layout so that ViewHolders exist.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Database.DatabaseHelper;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** Heart in the grid stores a copy; the favourites screen lists it; un-hearting there removes it. */
    @Test
    public void heartInGridShowsOnFavouritesScreenAndUnheartingThereRemovesIt() throws Exception {
        MainActivity main = startMain().get();
        RecyclerView grid = main.findViewById(R.id.rv_frame_list);
        View row = row(grid, 1);
        String name = ((TextView) row.findViewById(R.id.tv_theme_name)).getText().toString();
        click(row.findViewById(R.id.ib_favorite));
        assertEquals(R.drawable.ic_action_heart_filled, heart(row));
        List<EffectClass> stored = stored();
        assertEquals(1, stored.size());
        assertEquals(name, stored.get(0).getName());
        // The copy is stored with its asset url filled in, not only its name.
        assertNotNull(stored.get(0).getAsset_url());

        MyVideoActivity favourites = startFavourites();
        assertEquals("Favorite List", ((TextView) favourites.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = favourites.findViewById(R.id.rv_video_list);
        // One favourite yields two items because position 0 is an ad row, so the count is
        // favourites plus one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(row(list, 0).findViewById(R.id.fl_adview));
        View favRow = row(list, 1);
        assertEquals(name, ((TextView) favRow.findViewById(R.id.tv_theme_name)).getText().toString());
        assertEquals(R.drawable.ic_action_heart_filled, heart(favRow));
        click(favRow.findViewById(R.id.ib_favorite));
        // Un-hearting shrinks the open list at once, leaving only the ad item, and deletes the
        // entry from the table.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(stored().isEmpty());

        // A fresh screen built over the empty table shows the empty view and hides the list.
        MyVideoActivity empty = startFavourites();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_video_list).getVisibility());
    }

    /** Rule: favourites match by name; a second tap removes every row of that name; state survives a restart. */
    @Test
    public void heartMatchesByNameTogglesAndSurvivesRestart() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        RecyclerView grid = controller.get().findViewById(R.id.rv_frame_list);
        View row = row(grid, 2);
        String name = ((TextView) row.findViewById(R.id.tv_theme_name)).getText().toString();
        // This entry has a foreign id but the grid row's name, to show that matching goes by name
        // and not by id.
        EffectClass other = new EffectClass();
        other.setId("someone-else");
        other.setName(name);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getVideoDao().create(other);
        // The grid drew its hearts before the insert, so it must rebind to pick up the new entry.
        grid.getAdapter().notifyDataSetChanged();
        row = row(grid, 2);
        assertEquals(R.drawable.ic_action_heart_filled, heart(row));
        // A neighbouring row stays unfilled, so only rows with that name light up.
        assertEquals(R.drawable.ic_action_heart, heart(row(grid, 1)));

        click(row.findViewById(R.id.ib_favorite));
        assertEquals(R.drawable.ic_action_heart, heart(row));
        // The first tap on a filled heart deletes by name, which removes the foreign-id entry too.
        assertTrue(stored().isEmpty());
        click(row.findViewById(R.id.ib_favorite));
        assertEquals(1, stored().size());
        // The second tap inserts the grid's own effect, whose id differs from the hand-made entry.
        assertNotEquals("someone-else", stored().get(0).getId());

        controller.pause().stop().destroy();
        // The activity is torn down and ORMLite's shared helper is cleared, so the next start
        // reopens the database as a restarted process would.
        OpenHelperManager.setHelper(null);
        RecyclerView again = startMain().get().findViewById(R.id.rv_frame_list);
        View sameRow = row(again, 2);
        assertEquals(name, ((TextView) sameRow.findViewById(R.id.tv_theme_name)).getText().toString());
        assertEquals(R.drawable.ic_action_heart_filled, heart(sameRow));
    }

    static ActivityController<MainActivity> startMain() {
        // Runs the full create-to-resume lifecycle, then waits until the grid holds more than two
        // items, because content arrives asynchronously and tests index rows up to 2.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.rv_frame_list);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() > 2);
        return controller;
    }

    static MyVideoActivity startFavourites() {
        // The favourite extra set to true switches MyVideoActivity from saved files to the
        // favourites table.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyVideoActivity.class).putExtra("favourite", true);
        return Robolectric.buildActivity(MyVideoActivity.class, intent).setup().get();
    }

    static List<EffectClass> stored() throws Exception {
        // A separate DatabaseHelper on the application reads the table the app writes.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getVideoDao().queryForAll();
    }

    static int heart(View row) {
        // Returns the resource id Robolectric recorded when the drawable was created, for
        // comparison with ic_action_heart or ic_action_heart_filled.
        return shadowOf(((ImageView) row.findViewById(R.id.ib_favorite)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks, then lets ButterKnife's and the adapter's posts run. */
    static void click(View view) {
        view.performClick();
        // Idling the main looper runs the click handlers' queued posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the adapter position, laid out on a phone-sized list. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 4000 measure and layout makes the RecyclerView bind holders for the
        // first rows; without a layout, findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
