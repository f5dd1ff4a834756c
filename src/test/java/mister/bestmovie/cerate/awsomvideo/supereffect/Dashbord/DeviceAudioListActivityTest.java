/*
 * Robolectric tests of the device audio picker, fed by a fake MediaStore provider and by
 * ShadowMediaPlayer media data. One test plays, pauses and resumes a real generated tone, opens
 * the cut sheet, moves its window and checks the start second and the AudioClass handed back as
 * the result. Another pins which track lengths the list admits for the effect length passed as
 * DURATION, and when the empty view shows. The third checks that switching rows ends the old
 * player, that an unreadable file clears the selection, and that destroy ends the last player.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppHost;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.AudioClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DeviceAudioListActivityTest {
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** MediaStore's audio table: the rows a test puts in, for the external audio Uri only. */
    public static class AudioStore extends ContentProvider {
        /**
         * Each row follows the cursor column order below: name, path, duration in ms, album and
         * album id. Tests may edit this list between opens.
         */
        final List<Object[]> rows = new ArrayList<>();

        void add(String name, String path, int durationMs) {
            // The album is built from the name, and the album id is the row's 1-based position, so
            // the second added row gets id 2.
            rows.add(new Object[]{name, path, durationMs, "Album " + name, rows.size() + 1});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other Uri, such as the internal audio store, gets null rather than an empty
            // cursor.
            if (!uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            // The projection is ignored, so the cursor always has exactly these five columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ALBUM_ID});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void playsPausesAndReturnsTheChosenStart() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sine.mp3");
        // ffmpeg's lavfi sine source writes a real 20-second tone into the cache folder, so the
        // picked path is a file that exists.
        VideoMakingActivityTest.ffmpeg("-f", "lavfi", "-i", "sine=d=20", song.getPath());
        // ShadowMediaPlayer only plays sources it has info for. Here that is 20000 ms of length
        // and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        AudioStore store = Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        // At 500 s, this track is over the limit and must be filtered out, leaving one row.
        store.add("Too long", "/music/long.mp3", 500000);
        store.add("Sine", song.getPath(), 20000);
        // A DURATION of 6 is the effect length in seconds. It sets the shortest track that is
        // listed and the length of the cut window.
        DeviceAudioListActivity a = open(6);
        assertEquals(1, a.audioListRecyclerView.getAdapter().getItemCount());
        assertEquals("Sine", text(row(a), R.id.tv_audio_name));
        assertEquals("Album Sine", text(row(a), R.id.tv_audio_album));

        // Pressing Use before anything has played finds no selected track, so the picker shows a
        // toast and keeps the sheet closed.
        row(a).findViewById(R.id.cv_use).performClick();
        assertEquals("Something went wrong. Please select audio again", ShadowToast.getTextOfLatestToast());
        assertFalse(a.audioCutBottomFragment.isAdded());

        // The first tap plays, the second pauses and hides Use, and the third resumes on the same
        // row.
        row(a).performClick();
        assertTrue(a.mp.isPlaying());
        assertEquals(View.VISIBLE, row(a).findViewById(R.id.ic_action_pause).getVisibility());
        assertEquals(View.VISIBLE, row(a).findViewById(R.id.cv_use).getVisibility());
        row(a).performClick();
        assertFalse(a.mp.isPlaying());
        assertEquals(View.VISIBLE, row(a).findViewById(R.id.ic_action_play).getVisibility());
        assertEquals(View.INVISIBLE, row(a).findViewById(R.id.cv_use).getVisibility());
        row(a).performClick();
        assertTrue(a.mp.isPlaying());

        // Use: the cut sheet shows a window as long as the effect; a touch moves it and seeks there
        row(a).findViewById(R.id.cv_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = a.audioCutBottomFragment.getView();
        assertEquals("00:20", text(sheet, R.id.tv_audio_end));
        // The cut window starts at 0 and is as long as the effect, so it ends at 6 s.
        assertEquals("00:06", text(sheet, R.id.tv_cut_end));
        View bar = sheet.findViewById(R.id.rangeSeekbar);
        // The seek bar has no size until it is measured and laid out, and touches are mapped
        // against that width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 64);
        long now = SystemClock.uptimeMillis();
        // x=200 on a 400 px bar is the middle, 10 s of the 20 s track. The 6 s window ends up at 7
        // to 13 s around that point, and the player seeks to its start, 7000 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 32, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 32, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:07", text(sheet, R.id.tv_cut_start));
        assertEquals("00:13", text(sheet, R.id.tv_cut_end));
        assertEquals(7000, a.mp.getCurrentPosition());

        // Trim finishes the picker with RESULT_OK, the start second as a string and the track
        // wrapped by Parceler.
        sheet.findViewById(R.id.bt_trim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("7", result.getStringExtra(VideoMakingActivity.START_TIME));
        AudioClass audio = Parcels.unwrap(result.getParcelableExtra(VideoMakingActivity.AUDIO_PATH));
        assertEquals("Sine", audio.getAudioName());
        assertEquals(song.getPath(), audio.getAudioPath());
        assertEquals(20000, audio.getDuration());
    }

    @Test
    public void listsAudioFromTheEffectDurationToUnderSevenMinutesElseEmptyView() {
        AudioStore store = Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        // These four tracks mark the bounds. 5999 ms is under the 6 s effect and 420000 ms is
        // seven minutes, and both are left out, so the lower bound is inclusive and the upper
        // bound exclusive.
        store.add("5.9 s", "/music/a.mp3", 5999);
        store.add("6 s", "/music/b.mp3", 6000);
        store.add("419.9 s", "/music/c.mp3", 419999);
        store.add("420 s", "/music/d.mp3", 420000);
        DeviceAudioListActivity a = open(6);
        List<String> names = new ArrayList<>();
        for (AudioClass audio : a.audioList) {
            names.add(audio.getAudioName());
        }
        assertEquals(Arrays.asList("6 s", "419.9 s"), names);
        assertEquals(2, a.audioListRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, a.audioErrorView.getVisibility());

        // Removing the two admitted rows leaves only out-of-range tracks, so the list is empty and
        // the error view takes its place.
        store.rows.subList(1, 3).clear();
        DeviceAudioListActivity none = open(6);
        assertEquals(0, none.audioListRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, none.audioListRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, none.audioErrorView.getVisibility());
    }

    @Test
    public void switchingRowsReleasesPlayersAndABadFileUnmarksTheRow() throws Exception {
        AudioStore store = Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        for (String name : new String[]{"a", "b", "bad"}) {
            store.add(name, "/music/" + name + ".mp3", 20000);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + name + ".mp3"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
        // The bad file has media info, but setDataSource throws, which models a file that cannot
        // be opened.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/bad.mp3"), new IOException("bad"));
        // The controller is kept so the activity can be driven through pause, stop and destroy at
        // the end.
        ActivityController<DeviceAudioListActivity> c = Robolectric.buildActivity(DeviceAudioListActivity.class,
                new Intent().putExtra("DURATION", 6)).setup();
        DeviceAudioListActivity a = c.get();
        AppHost.waitFor(() -> a.audioListRecyclerView.getAdapter() != null);
        // Plays and then pauses row a, keeping its player.
        row(a).performClick();
        row(a).performClick();
        MediaPlayer first = a.mp;
        // Switching to row b by position releases a's player, and END is the released state.
        a.clickedAudioPlay(1);
        assertEquals(State.END, shadowOf(first).getState());
        MediaPlayer second = a.mp;
        // the paused row a starts afresh from its own track
        row(a).performClick();
        assertEquals(State.END, shadowOf(second).getState());
        assertEquals(DataSource.toDataSource("/music/a.mp3"), shadowOf(a.mp).getDataSource());
        assertEquals(View.VISIBLE, row(a).findViewById(R.id.ic_action_pause).getVisibility());
        // a file that cannot be opened leaves no row playing or selected
        a.clickedAudioPlay(2);
        assertEquals(View.VISIBLE, row(a).findViewById(R.id.ic_action_play).getVisibility());
        // -1 means no row is playing.
        assertEquals(-1, a.audioPlayingPosition);
        assertNull(a.selectedAudioClass);
        // Plays row a again, so destroy has a live player to release.
        row(a).performClick();
        c.pause().stop().destroy();
        assertEquals(State.END, shadowOf(a.mp).getState());
    }

    /**
     * Starts the picker with the effect length and waits until the list adapter exists, since it
     * may only be set after setup returns.
     */
    static DeviceAudioListActivity open(int duration) {
        DeviceAudioListActivity a = Robolectric.buildActivity(DeviceAudioListActivity.class,
                new Intent().putExtra("DURATION", duration)).setup().get();
        AppHost.waitFor(() -> a.audioListRecyclerView.getAdapter() != null);
        return a;
    }

    /**
     * Idles the looper first so pending binds have run. The row is fetched again on every call, so
     * each call sees the current view of position 0.
     */
    static View row(DeviceAudioListActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.audioListRecyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
