/*
 * Tests VideoPlayActivity's Create button. With storage permission, a click counts a download,
 * shows the download dialog, fetches and unpacks the effect's zip and opens VideoMakingActivity.
 * An effect whose folder already exists opens the maker at once, and without permission only a
 * toast appears. Pausing closes the dialog. effect reads the effect list oldest first through the
 * app's own VideoStatusClient, so each test picks a fixed effect by index. startWith starts the
 * player and waits until Create is visible, so every click lands on a ready button.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoMakingActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoPlayActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusService;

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
public class VideoPlayActivityTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** Create counts a download, fetches the zip with the dialog, unpacks it, drops the zip, opens the maker. */
    @Test
    public void createDownloadsAndUnpacksTheAssetThenOpensTheMaker() {
        EffectClass effect = effect(0);
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the application shadow; without them, Create
        // only shows a toast.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download count before the click; the wait below needs it exactly one higher.
        int downloads = AppHost.backend().downloads(effect.getId());
        VideoPlayActivity activity = startWith(effect);
        // The action row is expected to be GONE while Create is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_action).getVisibility());

        activity.findViewById(R.id.create_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(effect.getName(), ((TextView) dialog.findViewById(R.id.tv_effect_name)).getText().toString());
        // Polls until the maker has started and one more download has been counted;
        // peekNextStartedActivity leaves the intent on the list for the read below.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && AppHost.backend().downloads(effect.getId()) == downloads + 1);

        Intent maker = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMakingActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(effect.getName(), ((EffectClass) Parcels.unwrap(maker.getParcelableExtra(StringUtils.EFFECT))).getName());
        assertFalse(dialog.isShowing());
        // The folder name derived from the asset name is used twice: under the data directory it
        // must hold output.mp4 and system_log, and under the download directory nothing of that
        // name may remain.
        String folder = Utils.getFileNameFromPath(effect.getAsset_name());
        List<String> unpacked = Arrays.asList(new File(Utils.getDataDirectoryPath(activity), folder).list());
        // The list's text is the failure message, so a failure shows what was actually unpacked.
        assertTrue(unpacked.toString(), unpacked.contains("output.mp4") && unpacked.contains("system_log"));
        assertFalse(new File(Utils.getDownloadDirectoryPath(activity), folder).exists());
    }

    /** Rule: an effect already unpacked opens the maker at once, without a download. */
    @Test
    public void unpackedEffectOpensTheMakerAtOnce() throws Exception {
        EffectClass effect = effect(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int downloads = AppHost.backend().downloads(effect.getId());
        VideoPlayActivity activity = startWith(effect);
        // The folder is made after the start but before the click, so the activity finds it
        // already present when Create is handled.
        File folder = new File(Utils.getDataDirectoryPath(activity), Utils.getFileNameFromPath(effect.getAsset_name()));
        assertTrue(folder.mkdirs());

        activity.findViewById(R.id.create_button).performClick();
        // Even with no download, the backend count rises by one, so the click still reports the
        // effect as downloaded.
        AppHost.waitFor(() -> AppHost.backend().downloads(effect.getId()) == downloads + 1);
        Intent maker = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoMakingActivity.class.getName(), maker.getComponent().getClassName());
        // No dialog may be showing; having no dialog at all also passes.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Rule: without storage permission Create only shows a toast. */
    @Test
    public void createWithoutStoragePermissionShowsToast() {
        EffectClass effect = effect(2);
        int downloads = AppHost.backend().downloads(effect.getId());
        VideoPlayActivity activity = startWith(effect);
        activity.findViewById(R.id.create_button).performClick();
        // Runs posted work, so any toast, start or dialog has already happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        // The unchanged count shows that no download request was sent.
        assertEquals(downloads, AppHost.backend().downloads(effect.getId()));
    }

    /** Pausing closes the download dialog; after resume, Create and Cancel still work. */
    @Test
    public void pauseClosesDownloadAndCreateWorksAfterResume() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(StringUtils.EFFECT, Parcels.wrap(effect(0)));
        // The controller is kept to drive pause and resume by hand.
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        View create = c.get().findViewById(R.id.create_button);
        AppHost.waitFor(() -> create.getVisibility() == View.VISIBLE);
        // A full pause and resume before the first click checks that Create still works after an
        // ordinary lifecycle round.
        c.pause().resume();
        create.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        c.pause();
        assertFalse(dialog.isShowing());
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the second resume, Create shows the same dialog object again, and its Cancel
        // button hides it.
        create.performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The effect at this index of the backend's oldest-first list, fetched through the app's own client. */
    static EffectClass effect(int index) {
        AppHost.backend();
        try {
            // execute() runs the call synchronously; any failure, including a null body, surfaces
            // as a RuntimeException, so callers need no throws clause.
            return VideoStatusClient.getClient().create(VideoStatusService.class)
                    .getEffectsList("oldest", "", null).execute().body().getData().get(index);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the player on the effect and waits until its Create button shows. */
    static VideoPlayActivity startWith(EffectClass effect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(StringUtils.EFFECT, Parcels.wrap(effect));
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        View create = activity.findViewById(R.id.create_button);
        // Polls until Create turns visible, so callers can click it at once.
        AppHost.waitFor(() -> create.getVisibility() == View.VISIBLE);
        return activity;
    }
}
