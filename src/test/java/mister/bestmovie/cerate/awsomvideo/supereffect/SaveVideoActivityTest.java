/*
 * Tests SaveVideoActivity, the screen shown after a video is rendered. It reports the creation to
 * the backend, saves the cache copy into the external saved folder, shares it, and guards Next and
 * Back with confirmation dialogs. Each test downloads a real mp4 from the test backend into the
 * cache root folder, then starts the activity with the effect wrapped by Parceler and the file
 * path as extras. Saved state carries across steps: until a save succeeds, Next prompts instead of
 * going home, and a successful save moves the file so the cache copy is gone. Every home
 * navigation checked here must be MainActivity with exactly NEW_TASK and CLEAR_TASK.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static mister.bestmovie.cerate.awsomvideo.supereffect.FavouritesTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.SaveVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Provider.AccountProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test in this class uses effect 3 from the backend's list.
     */
    private final EffectClass effect = VideoPlayActivityTest.effect(3);

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** Reports the creation; Save copies to the saved folder, media-scans it, drops the cache copy; Next then goes home. */
    @Test
    public void reportsCreationAndSaveMovesTheVideoToTheSavedFolder() throws Exception {
        // The device id is set before start because the creation report sent on start carries it.
        AccountProvider.sharedClass(app).setOneSignalDeviceId("device-7");
        // The count is read before start so the wait can demand exactly one new report.
        int created = AppHost.backend().createdCount(effect.getId());
        File video = renderedVideo();
        // The length is captured now, since a successful save removes the source file.
        long size = video.length();
        SaveVideoActivity activity = start(video);
        // The report is sent asynchronously, so the test polls until the count grows by one.
        AppHost.waitFor(() -> AppHost.backend().createdCount(effect.getId()) == created + 1);
        List<String> creations = AppHost.backend().creations();
        // The newest recorded creation is the effect id and the device id joined by a space.
        assertEquals(effect.getId() + " device-7", creations.get(creations.size() - 1));

        click(activity.findViewById(R.id.iv_download));
        File[] saved = savedFiles(activity);
        assertEquals(1, saved.length);
        assertEquals(size, saved[0].length());
        // Same length in the saved copy and no cache file left: saving is a copy followed by a
        // delete.
        assertFalse(video.exists());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The most recent broadcast is a media scan of the saved file's uri, so media apps pick it
        // up.
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("Video Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.cv_next));
        assertMainWithClearedTask(shadowOf(activity).getNextStartedActivity());
        // Once saved, Next goes home directly, and no dialog has been created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Rule: app shares go through FileProvider to that package, or toast when it is missing; More uses a chooser. */
    @Test
    public void sharesToInstalledAppsOnlyAndMoreUsesChooser() throws Exception {
        SaveVideoActivity activity = start(renderedVideo());
        click(activity.findViewById(R.id.iv_whatsapp));
        assertEquals("This application is not install...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing starts and a toast reports the missing app, yet one saved file exists, so a
        // share tap saves the video even when the share itself fails.
        assertEquals(1, savedFiles(activity).length);

        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        // Registering a launcher activity for the package makes the share treat that app as
        // installed.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        click(activity.findViewById(R.id.iv_instagram));
        Intent send = sent(shadowOf(activity).getNextStartedActivity());
        assertEquals("com.instagram.android", send.getPackage());
        // The inner send is pinned to that package, and its text ends with the store url constant
        // followed by this app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(StringUtils.PLAY_STORE_URL + app.getPackageName()));

        click(activity.findViewById(R.id.iv_more));
        assertNull(sent(shadowOf(activity).getNextStartedActivity()).getPackage());
        // More leaves the package unset so the chooser offers any handler, and the saved folder
        // still holds a single file, so no second copy is written.
        assertEquals(1, savedFiles(activity).length);
    }

    /** Rule: Next before saving asks; Cancel goes home unsaved, Save saves then goes home. */
    @Test
    public void nextAsksToSaveAndBothAnswersGoHome() throws Exception {
        File video = renderedVideo();
        SaveVideoActivity first = start(video);
        click(first.findViewById(R.id.cv_next));
        // With the video unsaved, Next opens a dialog and starts nothing.
        assertNull(shadowOf(first).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertMainWithClearedTask(shadowOf(first).getNextStartedActivity());
        assertTrue(video.exists());
        // Cancel still goes home but leaves the render in the cache and the saved folder empty.
        assertEquals(0, savedFiles(first).length);

        // The untouched cache file backs a second activity so the Save answer can be tested from
        // the same state.
        SaveVideoActivity second = start(video);
        click(second.findViewById(R.id.cv_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_save).performClick();
        assertFalse(dialog.isShowing());
        assertMainWithClearedTask(shadowOf(second).getNextStartedActivity());
        assertFalse(video.exists());
        // Save closes the dialog, moves the file, then goes home.
        assertEquals(1, savedFiles(second).length);
    }

    /** Rule: Back asks first; Cancel stays, Yes leaves. */
    @Test
    public void backAsksFirst() throws Exception {
        SaveVideoActivity activity = start(renderedVideo());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.iv_back));
        // The on-screen back button reopens the same dialog that the system back opened.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A copy that fails leaves the video unsaved, so Next still asks; destroying releases the player. */
    @Test
    public void failedSaveStaysUnsavedAndDestroyReleasesPlayer() throws Exception {
        ActivityController<SaveVideoActivity> c = controller(renderedVideo()).setup();
        SaveVideoActivity activity = c.get();
        File folder = new File(Utils.getExternalDirectoryPath(activity));
        // Replacing the saved directory with a plain file at the same path makes the copy fail.
        assertTrue(folder.delete() && folder.createNewFile());
        click(activity.findViewById(R.id.iv_download));
        click(activity.findViewById(R.id.cv_next));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the failed copy the activity still counts as unsaved, so Next prompts again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) activity.findViewById(R.id.pv_video_player)).getPlayer();
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        c.pause().stop().destroy();
        // The player is READY while shown; destroying the activity releases it, which ExoPlayer
        // reports as STATE_IDLE.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    /** A real mp4 in the cache folder, as the maker leaves it: the backend's preview of the effect. */
    private File renderedVideo() throws Exception {
        File folder = new File(app.getCacheDir(), app.getString(R.string.root_directory));
        folder.mkdirs();
        // The file name is arbitrary; only the root_directory folder under the cache matters.
        File video = new File(folder, "render.mp4");
        Request request = new Request.Builder().url(AppHost.backend().baseUrl() + effect.getVideo_url()).build();
        Files.write(video.toPath(), new OkHttpClient().newCall(request).execute().body().bytes());
        return video;
    }

    private SaveVideoActivity start(File video) {
        return controller(video).setup().get();
    }

    private ActivityController<SaveVideoActivity> controller(File video) {
        // Puts both extras the activity is started with: the Parceler-wrapped effect and the file
        // path as a string.
        Intent intent = new Intent(app, SaveVideoActivity.class)
                .putExtra(StringUtils.EFFECT, Parcels.wrap(effect))
                .putExtra(StringUtils.SAVED_FILE_PATH, video.getPath());
        return Robolectric.buildActivity(SaveVideoActivity.class, intent);
    }

    private static File[] savedFiles(SaveVideoActivity activity) {
        // Lists the saved directory as the activity computes it; File.listFiles returns null if
        // that path is not a directory.
        return new File(Utils.getExternalDirectoryPath(activity)).listFiles();
    }

    private static void assertMainWithClearedTask(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Flags are compared by equality, so no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    /** The ACTION_SEND inside a chooser, checked to carry the video through the FileProvider. */
    private Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content uri from the app's FileProvider authority, not a file uri.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        return send;
    }
}
