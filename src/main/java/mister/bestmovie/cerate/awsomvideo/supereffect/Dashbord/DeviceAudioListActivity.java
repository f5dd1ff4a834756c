/*
 * Lists device audio tracks whose length suits the video being made, lets the user preview one and
 * pick a start offset, then returns both to the caller. On create, a background task reads
 * MediaStore and fills audioList, and the adapter is set afterwards. Rows then call back into
 * clickedAudioPlay, clickedAudioUse, changedAudioStartTime and audioSelected. The MediaPlayer
 * field is replaced for each new track. selectedAudioClass carries the chosen track from play
 * through to the result intent, so a track must be played before use, or the use step stops with a
 * toast.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;

import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.DeviceAudioListAdapter;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Custom.MyItemRecycleDecoration;
import mister.bestmovie.cerate.awsomvideo.supereffect.EffectVideoApplication;
import mister.bestmovie.cerate.awsomvideo.supereffect.Fragment.AudioCutBottomFragment;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.AudioClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

import org.parceler.Parcels;

public class DeviceAudioListActivity extends BaseActivity {

    @BindView(R.id.ib_icon_back_audio) ImageButton backButton;
    @BindView(R.id.no_audio_view) RelativeLayout audioErrorView;
    @BindView(R.id.rv_audio_list) RecyclerView audioListRecyclerView;

    ContentResolver contentResolver;
    Uri uri;
    Cursor cursor;
    Context context;

    Handler adHandler = new Handler();
    DeviceAudioListAdapter deviceAudioListAdapter;
    ArrayList<AudioClass> audioList = new ArrayList<>();
    AudioCutBottomFragment audioCutBottomFragment;

    //audio related work
    int audioPausePosition = -1;
    int audioPlayingPosition = -1;

    AudioClass selectedAudioClass;
    /**
     * Minimum track length in seconds. onCreate replaces it with the DURATION extra, which falls
     * back to 0, so then every track under the upper limit qualifies.
     */
    int requiredTimeDuration = 22;
    Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

    MediaPlayer mp = new MediaPlayer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity_audio_list);
        ButterKnife.bind(this);

        ADMOBBANNER(findViewById(R.id.rl_am_banner));

        context = getApplicationContext();

        requiredTimeDuration = getIntent().getIntExtra("DURATION", 0);

        audioListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        audioListRecyclerView.addItemDecoration(new MyItemRecycleDecoration(EffectVideoApplication.getContext()));
        audioCutBottomFragment = new AudioCutBottomFragment();

        // The adapter is created only in onPostExecute, so row callbacks cannot reach
        // clickedAudioPlay before the list has loaded.
        new GetAudioAsyc().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        mp.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        // Frees the native player; mp must not be used after this.
        mp.release();
    }

    /**
     * Only switches to the empty view; a non-empty list changes nothing here.
     */
    public void checkAudioList(){
        if (audioList.size() == 0){
            audioListRecyclerView.setVisibility(View.GONE);
            audioErrorView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ib_icon_back_audio)
    public void onClickBack(){
        onBackPressed();
    }

    /**
     * Three cases are checked in this order: tapping the paused row resumes it, tapping the
     * playing row pauses it, and any other row replaces the player with a new one. Example: tap
     * row 3 (playing=3), tap 3 again (paused=3, playing=-1), tap 3 again (playing=3, resumed from
     * the paused point).
     */
    public void clickedAudioPlay(int position) {

        if (audioPausePosition == position){
            audioPausePosition = -1;
            audioPlayingPosition = position;
            deviceAudioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition,audioPausePosition);
            mp.start();
        }else if (audioPlayingPosition == position){
            audioPlayingPosition = -1;
            audioPausePosition = position;
            deviceAudioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition,audioPausePosition);
            mp.pause();
        }else {
            audioPlayingPosition = position;
            audioPausePosition = -1;
            if (mp.isPlaying()){
                mp.pause();
            }
            // A released player cannot be reused, so a fresh MediaPlayer is created for the new
            // track.
            mp.release();
            try {
                mp = new MediaPlayer();
                selectedAudioClass = audioList.get(position);
                mp.setDataSource(selectedAudioClass.getAudioPath());
                // prepare() is synchronous and blocks the UI thread until the file is ready.
                mp.prepare();
                mp.start();
                deviceAudioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition,audioPausePosition);
            } catch (IOException e) {
                e.printStackTrace();
                audioPlayingPosition = -1;
                selectedAudioClass = null;
                deviceAudioListAdapter.setAudioPlayingPausePosition(audioPlayingPosition,audioPausePosition);
            }
        }

    }

    /**
     * Opens the trimming sheet with the track length in milliseconds and the required span in
     * seconds; setCancelable(false) stops back presses and outside taps from dismissing it.
     */
    public void clickedAudioUse() {

        if (selectedAudioClass == null){
            Toast.makeText(this, "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("duration",selectedAudioClass.getDuration());
        bundle.putInt("fixGap",requiredTimeDuration);
        audioCutBottomFragment.setCancelable(false);
        audioCutBottomFragment.setArguments(bundle);
        audioCutBottomFragment.show(getSupportFragmentManager(),audioCutBottomFragment.getTag());

    }

    /**
     * progress is in seconds while seekTo takes milliseconds, so 15 becomes 15000.
     */
    public void changedAudioStartTime(int progress) {
        mp.seekTo(progress*1000);
    }

    /**
     * The start time travels as a String and the track as a Parceler-wrapped AudioClass, under
     * VideoMakingActivity's keys.
     */
    public void audioSelected(int newAudioStartTime) {
        Intent intent = new Intent();
        intent.putExtra(VideoMakingActivity.START_TIME,String.valueOf(newAudioStartTime));
        intent.putExtra(VideoMakingActivity.AUDIO_PATH, Parcels.wrap(selectedAudioClass));
        setResult(RESULT_OK,intent);
        finish();
    }

    private class GetAudioAsyc extends AsyncTask<Void, Void,Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Void doInBackground(Void... voids) {
            contentResolver = context.getContentResolver();
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection returns all columns, which the loop reads by name.
            cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor!=null){
                while (cursor.moveToNext()){

                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                    // Integer division truncates, so 30999 ms gives 30 s.
                    int durationSeconds = duration / 1000;

                    // Exclusive upper bound of 420 s. With requiredTimeDuration 22, a 30 s track
                    // is kept, while a 21 s or a 420 s track is dropped.
                    int limit = 7*60;

                    if (durationSeconds >= requiredTimeDuration && durationSeconds < limit){

                        String audioPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        String audioTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        String audioAlbumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));

                        long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                        // The album art URI is the album id appended to the albumart content path;
                        // the image itself is not loaded here.
                        Uri albumArt = ContentUris.withAppendedId(sArtworkUri,albumId);

                        // duration stays in milliseconds, and clickedAudioUse later passes it as
                        // the sheet's duration.
                        audioList.add(new AudioClass(audioTitle,audioPath,duration,albumArt,audioAlbumName));
                    }

                }
                cursor.close();
                // views may only be touched on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkAudioList();
                    }
                });
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground returns, so audioList is complete when it
            // is handed to the adapter.
            deviceAudioListAdapter = new DeviceAudioListAdapter(DeviceAudioListActivity.this,audioList);
            audioListRecyclerView.setAdapter(deviceAudioListAdapter);
        }

    }

}
