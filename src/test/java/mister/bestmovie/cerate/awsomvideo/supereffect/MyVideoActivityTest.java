/*
 * Covers MyVideoActivity in both modes: saved video files from the external saved folder, and
 * favourites from the database. Files are written before the activity is built because it reads
 * the folder during setup. List sizes are asserted as content plus one ad row at position 0. The
 * play test follows a tap into VideoPlayActivity in saved-file mode, shares and deletes there,
 * then hands the player's result back to the list with receiveResult to check that the list
 * reloads.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static mister.bestmovie.cerate.awsomvideo.supereffect.FavouritesTest.click;
import static mister.bestmovie.cerate.awsomvideo.supereffect.FavouritesTest.row;
import static mister.bestmovie.cerate.awsomvideo.supereffect.FavouritesTest.startFavourites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoPlayActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Database.DatabaseHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * External storage plus the saved_directory string names the same folder the activity reads.
     */
    private final File savedFolder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.saved_directory));

    /** Saved videos listed with an ad row; tap plays in saved mode; a confirmed delete reloads the list. */
    @Test
    public void listsSavedVideosPlaysAndDeletesOne() throws Exception {
        // Real mp4 bytes come from the test backend at effect 0's video path, so the saved files
        // are actual videos rather than filler bytes.
        byte[] mp4 = new OkHttpClient().newCall(new Request.Builder()
                .url(AppHost.backend().baseUrl() + VideoPlayActivityTest.effect(0).getVideo_url()).build()).execute().body().bytes();
        savedFolder.mkdirs();
        Files.write(new File(savedFolder, "one.mp4").toPath(), mp4);
        // Two copies of the same bytes under different names give two file rows.
        Files.write(new File(savedFolder, "two.mp4").toPath(), mp4);
        MyVideoActivity myVideos = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertEquals(app.getString(R.string.my_videos_title), ((TextView) myVideos.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = myVideos.findViewById(R.id.rv_video_list);
        // Three items: the ad row at position 0 plus the two files.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(row(list, 0).findViewById(R.id.fl_adview));

        click(row(list, 1).findViewById(R.id.iv_theme_image));
        ShadowActivity.IntentForResult play = shadowOf(myVideos).getNextStartedActivityForResult();
        assertEquals(VideoPlayActivity.class.getName(), play.intent.getComponent().getClassName());
        // The player is started for a result under DELETED_VIDEO, the code the list checks when
        // the player returns.
        assertEquals(MyVideoActivity.DELETED_VIDEO, play.requestCode);
        // No effect travels in the intent, only the file path; this is the saved-file mode checked
        // on the player below.
        assertNull(Parcels.unwrap(play.intent.getParcelableExtra(StringUtils.EFFECT)));
        File video = new File(play.intent.getStringExtra(StringUtils.SAVED_FILE_PATH));
        // Listing order is not fixed, so either file may sit in the first file row.
        assertTrue(Arrays.asList("one.mp4", "two.mp4").contains(video.getName()) && video.exists());

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play.intent).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_video_action).getVisibility());
        // In saved mode the share and delete bar is shown and the create button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.create_button).getVisibility());
        click(player.findViewById(R.id.cv_share));
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shares expose the file through the app's FileProvider authority, the package name plus
        // .provider.
        assertEquals(app.getPackageName() + ".provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        click(player.findViewById(R.id.cv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel must leave the file on disk and the player open.
        confirm.findViewById(R.id.bt_cancel).performClick();
        assertTrue(video.exists());
        assertFalse(player.isFinishing());
        click(player.findViewById(R.id.cv_delete));
        // The second delete tap shows the same dialog object again.
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.bt_save).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        // RESULT_OK is what makes the list reload when it gets the result.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // The player's result is delivered by hand, since the two activities are separate
        // Robolectric controllers.
        shadowOf(myVideos).receiveResult(play.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        // Two items remain: the ad row and the file that was not deleted.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** Rule: only video files over 1 KB are listed; with none the empty view shows. */
    @Test
    public void listsOnlyVideoFilesOverOneKilobyte() throws Exception {
        savedFolder.mkdirs();
        // 1024 bytes is not over the limit, so this mp4 is skipped; the txt and png are skipped by
        // type despite their larger size.
        Files.write(new File(savedFolder, "tiny.mp4").toPath(), new byte[1024]);
        Files.write(new File(savedFolder, "notes.txt").toPath(), new byte[5000]);
        Files.write(new File(savedFolder, "picture.png").toPath(), new byte[5000]);
        MyVideoActivity empty = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_video_list).getVisibility());

        // 1025 bytes is one byte over the limit, so a newly built activity lists this file after
        // the ad row.
        Files.write(new File(savedFolder, "clip.mp4").toPath(), new byte[1025]);
        MyVideoActivity one = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(2, ((RecyclerView) one.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());
    }

    /** An OK result reloads the favourites: each is listed once; with none left the empty view shows. */
    @Test
    public void favouritesReloadListsEachOnceThenTheEmptyView() throws Exception {
        var dao = new DatabaseHelper(app).getVideoDao();
        dao.create(VideoPlayActivityTest.effect(0));
        MyVideoActivity favourites = startFavourites();
        // The reload runs after the list was already filled at start; two items, ad plus one, show
        // it replaces the rows rather than appending.
        favourites.onActivityResult(MyVideoActivity.DELETED_VIDEO, Activity.RESULT_OK, null);
        assertEquals(2, ((RecyclerView) favourites.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());
        dao.delete(dao.queryForAll());
        // With the table emptied, the same result call switches to the empty view.
        favourites.onActivityResult(MyVideoActivity.DELETED_VIDEO, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rv_no_video_view).getVisibility());
    }
}
