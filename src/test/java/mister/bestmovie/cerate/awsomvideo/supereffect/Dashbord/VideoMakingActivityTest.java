/*
 * Tests VideoMakingActivity, which builds an ffmpeg command from an effect's unpacked folder, the
 * chosen images and optional music, then renders and opens the save screen. Some tests unpack a
 * real effect zip from the backend that AppHost serves, render with the host's ffmpeg and inspect
 * the output with ffprobe. Others write a small rules folder in madeFrom and swap in
 * CapturingFFmpeg to read the exact command and drive its progress callbacks by hand. The files
 * must exist before setup(), so unpacked and madeFrom build the controller first and use its
 * activity only for directory paths.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppHost;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.ZipFileManager;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.AudioClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VideoMakingActivityTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** Keeps the command and the handler the activity hands to FFmpeg instead of running ffmpeg. */
    static class CapturingFFmpeg extends FFmpeg {
        /**
         * The last command and handler passed in. Both stay null until the activity calls execute.
         */
        String[] command;
        ExecuteBinaryResponseHandler handler;

        @Override
        public void execute(String[] cmd, ExecuteBinaryResponseHandler responseHandler) {
            // Nothing runs here, so the test must call the handler's callbacks itself to move the
            // activity on.
            command = cmd;
            handler = responseHandler;
        }
    }

    @Test
    public void makesVideoFromPlainEffect() throws Exception {
        EffectClass effect = effect("plain", 540);
        VideoMakingActivity a = unpacked(effect).setup().get();
        // The plain 540-wide effect has three image slots.
        AppHost.waitFor(() -> a.imageSelectionRecyclerView.getAdapter().getItemCount() == 3);
        ViewGroup.LayoutParams player = a.playerParentCardView.getLayoutParams();
        assertEquals(View.VISIBLE, a.playerParentCardView.getVisibility());
        // A plain effect gets a portrait 9:16 card: width = 9 × height / 16 in integer math, so a
        // 1600 px height gives a 900 px width.
        assertEquals(9 * player.height / 16, player.width);
        assertEquals(View.VISIBLE, a.musicFramelayout.getVisibility());
        // A copy of the starting paths, so slot 2's original file can serve as the picked image
        // later.
        List<String> before = new ArrayList<>(a.imageArray);

        // Edit: the editor returns output_path, which replaces the slot
        pickFromPopup(a, 0, "Edit");
        IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(VideoMakingActivity.PHOTO_EDITOR_REQUEST_CODE, edit.requestCode);
        // Runs the real editor on the intent the activity sent and feeds its result back. Slot 0
        // must then hold image0.png from the cache directory.
        Activity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().get();
        shadowOf(a).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(Utils.getCacheDirectoryPath(a) + "image0.png", a.imageArray.get(0));
        assertTrue(new File(a.imageArray.get(0)).length() > 0);

        // Replace: pick, then crop at the slot's 9:16 aspect; the crop replaces the slot
        pickFromPopup(a, 1, "Replace");
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Intent get = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        File picked = new File(before.get(2));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop asks uCrop for a 9:16 ratio, matching the slot shape.
        assertEquals(9f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(16f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop itself does not run here, so the test writes the picked file to the requested
        // output Uri before returning it. Slot 1 then becomes image1.png while slot 2 keeps its
        // original file.
        Files.copy(picked.toPath(), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertEquals(Arrays.asList(Utils.getCacheDirectoryPath(a) + "image0.png",
                Utils.getCacheDirectoryPath(a) + "image1.png", before.get(2)), a.imageArray);

        // Change music opens the audio list with the effect's duration; its result shows the name
        a.findViewById(R.id.fl_music_view).performClick();
        // Idles the main looper before reading the started activity, since handling the click may
        // post work there.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult music = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DeviceAudioListActivity.class.getName(), music.intent.getComponent().getClassName());
        assertEquals(VideoMakingActivity.SELECT_MUSIC, music.requestCode);
        // The effect's duration of 6 is passed as DURATION.
        assertEquals(6, music.intent.getIntExtra("DURATION", 0));
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        // Makes a real 20-second sine MP3 with the host's ffmpeg so the render has an audio file.
        // The result hands back start time "2".
        ffmpeg("-f", "lavfi", "-i", "sine=d=20", song.getPath());
        shadowOf(a).receiveResult(music.intent, Activity.RESULT_OK, new Intent()
                .putExtra(VideoMakingActivity.START_TIME, "2")
                .putExtra(VideoMakingActivity.AUDIO_PATH, Parcels.wrap(new AudioClass("Sine", song.getPath(), 20000, null, "Tests"))));
        assertEquals("Sine", a.changedMusicTextView.getText().toString());
        assertEquals(View.VISIBLE, a.musicSelectionLayout.getVisibility());

        // The rendered file must hold one video stream and one audio stream.
        renderAndCheckSaveScreen(a, effect, "video,audio");
    }

    @Test
    public void makesVideoFromNewfileEffectAndAsksBeforeBack() throws Exception {
        EffectClass effect = effect("newfile", 960);
        VideoMakingActivity a = unpacked(effect).setup().get();
        // The newfile 960-wide effect has two slots, a landscape card whose height is 9 × width /
        // 16, no music frame, and hasNewFile set.
        AppHost.waitFor(() -> a.imageSelectionRecyclerView.getAdapter().getItemCount() == 2);
        ViewGroup.LayoutParams player = a.playerParentCardView.getLayoutParams();
        assertEquals(9 * player.width / 16, player.height);
        assertEquals(View.GONE, a.musicFramelayout.getVisibility());
        assertTrue(a.hasNewFile);

        // Renders without any music being chosen and still expects an audio stream in the output.
        renderAndCheckSaveScreen(a, effect, "video,audio");

        // Back and the back icon both open the confirm dialog. Cancel keeps the screen open; Yes
        // finishes it.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ib_icon_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(a.isFinishing());
        // Runs leftover main-looper work before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroying the screen releases the player; Back while the effect still loads asks without a player. */
    @Test
    public void destroyReleasesPlayerAndBackWorksWhileLoading() throws Exception {
        ActivityController<VideoMakingActivity> c = unpacked(effect("plain", 540)).setup();
        // Keeps a reference to the player so its state can still be read after destroy: READY
        // before, IDLE after.
        AppHost.waitFor(() -> c.get().simpleExoPlayer != null);
        SimpleExoPlayer player = c.get().simpleExoPlayer;
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        c.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // A no-op executor keeps AsyncTasks from running, so this second activity never finishes
        // loading and has no player. Back must still show the dialog, and Yes must still finish
        // the activity.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        VideoMakingActivity a = Robolectric.buildActivity(VideoMakingActivity.class, c.get().getIntent()).setup().get();
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void commandOrderOfBothEffectKindsWithAndWithoutAudio() throws Exception {
        // Each effect kind is checked twice on one activity: first without music, then after a
        // SELECT_MUSIC result that stays set for the second pass.
        for (boolean newfile : new boolean[]{false, true}) {
            VideoMakingActivity a = madeFrom(newfile);
            CapturingFFmpeg ffmpeg = (CapturingFFmpeg) a.ffmpeg;
            // bg.mp4 is the rules folder's initial input, framed in the command by its prefix IP
            // and postfix IQ.
            String bg = Utils.getDataDirectoryPath(a) + "rules" + File.separator + "bg.mp4";
            List<String> inputs = Arrays.asList("IP", bg, "IQ");
            List<String> images = Arrays.asList("P0", a.imageArray.get(0), "Q0", "P1", a.imageArray.get(1), "Q1");
            List<String> audio = Arrays.asList("-ss", "5", "-i", "/music/song.mp3");
            for (boolean withAudio : new boolean[]{false, true}) {
                if (withAudio) {
                    a.onActivityResult(VideoMakingActivity.SELECT_MUSIC, Activity.RESULT_OK, new Intent()
                            .putExtra(VideoMakingActivity.START_TIME, "5")
                            .putExtra(VideoMakingActivity.AUDIO_PATH, Parcels.wrap(new AudioClass("Song", "/music/song.mp3", 30000, null, ""))));
                }
                a.onClickNextButton();
                // Plain effects list the initial inputs first and then the images; newfile effects
                // reverse this. Audio follows as -ss 5 -i path, then the filter tokens.
                List<String> expected = new ArrayList<>(newfile ? images : inputs);
                expected.addAll(newfile ? inputs : images);
                if (withAudio) {
                    expected.addAll(audio);
                }
                // Newfile effects use lists a, b, c and d. Plain effects use m, with {system}
                // expanded to -filter_complex, then r, n, o, then h with music or c without, then
                // g, d, f, l, q and s. Both end with the fixed flags and the output path.
                expected.addAll(newfile ? Arrays.asList("A", "B", "C", "D")
                        : Arrays.asList("-filter_complex", "M", "R", "N", "O", withAudio ? "H" : "C", "G", "D", "F", "L", "Q", "S"));
                expected.addAll(Arrays.asList("-flags", "+global_header", "-preset", "ultrafast", a.createdVideoPath));
                assertEquals("newfile " + newfile + ", audio " + withAudio, expected, Arrays.asList(ffmpeg.command));
            }
        }
    }

    @Test
    public void mkStringExpandsEveryToken() {
        // get() without setup creates the activity without running onCreate; that is enough for
        // mkString.
        VideoMakingActivity a = Robolectric.buildActivity(VideoMakingActivity.class).get();
        // Each brace token must become the word at the same position in the expected string, while
        // the plain text "[0:v]scale=2:2" passes through unchanged.
        assertEquals("-filter_complex alphamerge setsar zoompan fade concat overlay -map filter_complex alphamerge overlay zoom fade [0:v]scale=2:2",
                a.mkString("{system} {systembeta} {sarlog} {alphaversion} {scancode} {syscon} {logdash} {dashcode} "
                        + "{pythoncomplex} {pythonmerge} {pythono} {pythonz} {pythonf} [0:v]scale=2:2"));
    }

    @Test
    public void progressFollowsFfmpegTimeAgainstDuration() throws Exception {
        VideoMakingActivity a = madeFrom(false);
        a.onClickNextButton();
        assertTrue(a.processDialog.isShowing());
        ExecuteBinaryResponseHandler h = ((CapturingFFmpeg) a.ffmpeg).handler;
        // The duration is 6 s, so time 3.00 gives 50%. The following line has no time= and leaves
        // the value at 50.
        h.onProgress("frame=   30 fps=0.0 q=28.0 size=     256kB time=00:00:03.00 bitrate= 699.1kbits/s speed=6.1x");
        assertProgress(a, 50);
        h.onProgress("  Stream #0:0: Video: h264 (libx264), yuv420p, 270x480, q=2-31, 10 fps");
        assertProgress(a, 50);
        h.onProgress("frame=   90 time=00:00:09.00 bitrate= 699.1kbits/s");
        // 9 s out of 6 would be 150%, which shows as 100.
        assertProgress(a, 100);
        // With 7200 s, 1:30:00 is 5400 s, or 75%, and 0:12:00 is 720 s, or 10%. With a duration of
        // 0, a time line leaves the value at 10.
        a.videoDuration = 7200;
        h.onProgress("time=01:30:00.00");
        assertProgress(a, 75);
        h.onProgress("time=00:12:00.00");
        assertProgress(a, 10);
        a.videoDuration = 0;
        h.onProgress("time=00:00:03.00");
        assertProgress(a, 10);

        // Success then finish closes the dialog, marks the video as created, resets progress to 0
        // and starts SaveVideoActivity.
        h.onSuccess("");
        h.onFinish();
        assertFalse(a.processDialog.isShowing());
        assertTrue(a.isVideoCreated);
        assertEquals(0, field(a.circleProgressView, "progress"));
        assertEquals(SaveVideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static void assertProgress(VideoMakingActivity a, int percent) throws Exception {
        // progress and title are fields of the circle view read by reflection. The title must be
        // the percent followed by a % sign.
        assertEquals(percent, field(a.circleProgressView, "progress"));
        assertEquals(percent + "%", field(a.circleProgressView, "title"));
    }

    static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** Next: renders with the host's ffmpeg, then the save screen opens on a real mp4. */
    static void renderAndCheckSaveScreen(VideoMakingActivity a, EffectClass effect, String streams) throws Exception {
        // Drops intents recorded earlier, so the next one read is the save screen.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop the screens opened before
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes a click once the looper has run
        a.findViewById(R.id.cv_next).performClick();
        assertTrue(a.processDialog.isShowing());
        // Polls for up to 120 s. Each round sleeps 50 ms and idles the main looper so callbacks
        // posted by the background render can run.
        long end = System.currentTimeMillis() + 120000;
        Intent save;
        while ((save = shadowOf(a).getNextStartedActivity()) == null) {
            assertTrue("render timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(effect.getId(), ((EffectClass) Parcels.unwrap(save.getParcelableExtra(StringUtils.EFFECT))).getId());
        String path = save.getStringExtra(StringUtils.SAVED_FILE_PATH);
        assertTrue(a.isVideoCreated);
        assertFalse(a.processDialog.isShowing());
        // ffprobe prints one codec_type per stream, one per line. Joining the lines with commas
        // gives, for example, "video,audio".
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", path).start();
        String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(0, probe.waitFor());
        assertEquals(streams, out.replace('\n', ','));
    }

    /** Taps an image of the strip and picks an item of the popup it opens. */
    static void pickFromPopup(VideoMakingActivity a, int slot, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        a.imageSelectionRecyclerView.findViewHolderForAdapterPosition(slot).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content view is its menu ListView, which must hold exactly two entries.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, menu.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals(title)) {
                // Clicks the entry whose title matches, passing no view.
                menu.performItemClick(null, i, i);
            }
        }
    }

    /** An effect of the stub backend's catalog, as its list call serves it. */
    static EffectClass effect(String kind, int width) throws Exception {
        // The path is resolved against the working directory of the test run. Returns the first
        // effect whose kind and width both match, and fails with the kind otherwise.
        JsonObject catalog = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/backend/data/catalog.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : catalog.getAsJsonArray("effects")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("kind").getAsString().equals(kind) && o.get("width").getAsInt() == width) {
                return new Gson().fromJson(o, EffectClass.class);
            }
        }
        throw new AssertionError(kind);
    }

    /** Downloads the effect's asset zip from the stub backend and unpacks it as VideoPlayActivity does. */
    static ActivityController<VideoMakingActivity> unpacked(EffectClass effect) throws Exception {
        ActivityController<VideoMakingActivity> c = Robolectric.buildActivity(VideoMakingActivity.class,
                new Intent().putExtra(StringUtils.EFFECT, Parcels.wrap(effect)));
        // Saves the zip in the cache directory under its asset name, then unpacks it into a
        // data-directory folder named from that asset name, all before the caller runs setup.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), effect.getAsset_name());
        try (InputStream in = new URL(AppHost.backend().baseUrl() + effect.getAsset_url()).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ZipFileManager.unZipDirectory(zip.getPath(),
                Utils.getDataDirectoryPath(c.get()) + Utils.getFileNameFromPath(effect.getAsset_name()) + File.separator);
        return c;
    }

    /** A maker on an effect folder whose system_log names each part of the command by a marker. */
    static VideoMakingActivity madeFrom(boolean newfile) throws Exception {
        // Only the asset name, video url and duration are set. The "rules" folder under the data
        // directory holds the files the activity reads.
        EffectClass effect = new EffectClass();
        effect.setAsset_name("rules.zip");
        effect.setVideo_url("files/rules.mp4");
        effect.setDuration(6);
        ActivityController<VideoMakingActivity> c = Robolectric.buildActivity(VideoMakingActivity.class,
                new Intent().putExtra(StringUtils.EFFECT, Parcels.wrap(effect)));
        File dir = new File(Utils.getDataDirectoryPath(c.get()) + "rules");
        dir.mkdirs();
        // Single quotes become double quotes to form valid JSON. Every list holds distinct marker
        // words, so each token's place in the command can be read off.
        String log = ("{'initial_inputs':[{'prefix':['IP'],'name':'bg.mp4','postfix':['IQ']}],"
                + "'images':[{'prefix':['P0'],'postfix':['Q0']},{'prefix':['P1'],'postfix':['Q1']}],"
                + "'m':['{system}','M'],'r':['R'],'n':['N'],'o':['O'],'c':['C'],'h':['H'],'g':['G'],'d':['D'],"
                + "'f':['F'],'l':['L'],'q':['Q'],'s':['S'],'a':['A'],'b':['B']}").replace('\'', '"');
        Files.write(new File(dir, "system_log").toPath(), log.getBytes(StandardCharsets.UTF_8));
        // Two empty images give two slots. The "newfile" file is created only for the newfile run.
        new File(dir, "image_a.png").createNewFile();
        new File(dir, "image_b.png").createNewFile();
        if (newfile) {
            new File(dir, "newfile").createNewFile();
        }
        VideoMakingActivity a = c.setup().get();
        AppHost.waitFor(() -> a.imageSelectionAdapter.getItemCount() == 2);
        // Swapped in after setup, so the next Next tap hands its command to the capture instead of
        // running ffmpeg.
        a.ffmpeg = new CapturingFFmpeg();
        return a;
    }

    static void ffmpeg(String... args) throws Exception {
        // Runs the host's ffmpeg with errors-only output, overwriting outputs and not reading
        // stdin, and requires exit code 0.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-nostdin"));
        command.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
