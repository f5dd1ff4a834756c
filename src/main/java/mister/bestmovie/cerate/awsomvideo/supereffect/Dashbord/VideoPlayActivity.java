/*
 * Plays one video in a looping ExoPlayer and, when an effect is passed in the intent, lets the
 * user download and unzip that effect's asset before moving on to the create-video flow. onCreate
 * reads the effect and the saved-file path from the intent and builds both dialogs. onResume then
 * picks the source: with no effect it plays the saved path and shows share and delete; with an
 * effect it builds a remote URL, which GetDataFromLocal may swap for a local output.mp4 before
 * setExoPlayer runs on the main thread. onPause releases and nulls the player and the download
 * manager, so each resume rebuilds them. fileName is shared state: GetDataFromLocal sets it, and
 * downloadFile and the download callbacks read it.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.ZipFileManager;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

import okhttp3.OkHttpClient;

import org.parceler.Parcels;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.ll_video_action)
    LinearLayout videoActionLayout;
    @BindView(R.id.fm_video_frame)
    FrameLayout playerFrame;
    @BindView(R.id.iv_play)
    ImageView playBtn;
    @BindView(R.id.iv_pause)
    ImageView pauseBtn;
    @BindView(R.id.pb_loader)
    ProgressBar loaderView;
    @BindView(R.id.pv_video_player)
    PlayerView playerView;
    @BindView(R.id.create_button)
    FrameLayout createVideoBtn;
    @BindView(R.id.cv_delete)
    FrameLayout deleteVideoCardView;
    @BindView(R.id.cv_share)
    FrameLayout shareVideoCardView;
    /**
     * Built once in onCreate by Showdeletedialoginit and only shown from the delete button.
     */
    Dialog deleteVideoDialog;
    /**
     * Null until setExoPlayer builds it and null again after onPause, so most methods check it
     * before use.
     */
    SimpleExoPlayer simpleExoPlayer;
    TrackSelector trackSelector;
    DefaultHttpDataSourceFactory dataSourceFactory;
    MediaSource mediaSource;
    ExtractorsFactory extractorsFactory;
    Handler adHandler = new Handler();
    /**
     * Both stay 0 except when STATE_ENDED resets the position to 0, so every seek goes to the
     * start of the first window.
     */
    int currentWindow = 0;
    Handler downloadHandler = new Handler();
    /**
     * A null effect puts the screen in saved-video mode; a non-null effect puts it in
     * effect-preview mode with the create button and download flow.
     */
    EffectClass effectClass;
    /**
     * Derived from the effect's asset name in GetDataFromLocal and used as the subdirectory name
     * under both the data and download directories.
     */
    String fileName = "";
    /**
     * Starts true, and is set true again whenever setExoPlayer builds a player, because that
     * starts playback with setPlayWhenReady(true).
     */
    boolean isPlayerIsPlaying = true, isVideoStarted = false;
    long playbackPosition = 0L;
    /**
     * Holds the intent's saved path, the remote preview URL or the local output.mp4 path; share
     * and delete both act on whichever is current.
     */
    String videoUrl = "";
    DownloadManager downloadManager;
    /**
     * True from the moment downloadFile shows the dialog until its dismiss listener runs.
     */
    boolean isShowDownloadDialog = false;
    /**
     * The id is what downloadManager.add returned, kept so the dialog can cancel that download;
     * lastPercentage is the start value for the next progress animation.
     */
    int fileDownloadingId,lastPercentage=0;
    Dialog downloadDialog;
    /**
     * Bound in setDownloadDialog, so it stays null in saved-video mode.
     */
    RoundedHorizontalProgressBar downloadProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ADMOBBANNER(findViewById(R.id.rl_am_banner));

        // A null result here is what switches the rest of the screen into saved-video mode.
        effectClass = Parcels.unwrap(getIntent().getParcelableExtra(StringUtils.EFFECT));
        videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);

        // Returns early when there is no effect, leaving downloadDialog and downloadProgress null.
        setDownloadDialog();
        Showdeletedialoginit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Saved-video mode plays the path from the intent directly, with no background lookup.
        if(effectClass==null){
            videoActionLayout.setVisibility(View.VISIBLE);
            createVideoBtn.setVisibility(View.GONE);
            setExoPlayer();
        }
        else {
            // The remote preview URL is only a default; GetDataFromLocal replaces it when a
            // rendered output.mp4 already exists locally.
            videoUrl = Utils.loadMakSekure.LoadBaseURL() + effectClass.getVideo_url();
            videoActionLayout.setVisibility(View.GONE);
            // Built on the first resume, and again after onPause releases it and sets it to null.
            if (downloadManager == null) {
                downloadManager = new DownloadManager.Builder().
                        context(this)
                        .downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()))
                        .threadPoolSize(3)
                        .build();
            }
            // The directory scan runs off the main thread, and its onPostExecute calls
            // setExoPlayer, so the player is only built after videoUrl is final.
            new GetDataFromLocal().execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlaying();
        // Dismissing fires the dialog's dismiss listener, which cancels the running download
        // before the manager is released below.
        if(isShowDownloadDialog){
            if(downloadDialog!=null){
                downloadDialog.dismiss();
            }
        }
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager=null;
        }
        // Nulling the player matters because setExoPlayer does nothing while a player exists;
        // without it the next onResume would not rebuild playback.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }
    @SuppressLint("Range")
    private boolean checkStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;

    }

    @OnClick(R.id.create_button)
    public void onStartButtonTap() {
        if (checkStoragePermission()) {
            // The counter is raised on every permitted tap, including when downloadFile finds the
            // asset already unzipped and skips the download.
            IncraseDownloadCounter(effectClass.getId());
            downloadFile();
        } else {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.pv_video_player)
    public void onClickVideoPlayer() {
        // The flag is flipped after the call, so it always records the state that was just
        // requested.
        if (isPlayerIsPlaying) {
            pauseVideoPlaying();
        } else playVideoPlaying();
        isPlayerIsPlaying = !isPlayerIsPlaying;
    }

    @OnClick(R.id.iv_back)
    public void onBackButtonPressed() {
        goBackToActivity();
    }

    @Override
    public void onBackPressed() {
       goBackToActivity();
    }

    public void goBackToActivity(){
        // Pauses first so the play icon is shown, then stops and releases the player and download
        // manager before finishing.
        pauseVideoPlaying();
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        if (downloadManager != null) {
            downloadManager.release();
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        finish();
    }

    @OnClick(R.id.cv_share)
    public void onShareButtonClicked() {
        shareVideoWIthShareIntent(videoUrl);
    }

    @OnClick(R.id.cv_delete)
    public void onDeleteButtonClicked() {
        deleteVideoDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private class GetDataFromLocal extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            if (effectClass != null) {
                // Sets the shared fileName that downloadFile later relies on; the create button
                // only appears after the player this task starts reaches READY, so the name is set
                // by then.
                fileName = Utils.getFileNameFromPath(effectClass.getAsset_name());
                String directoryPath = Utils.getDataDirectoryPath(VideoPlayActivity.this) + fileName;
                File dataDirectoryFile = new File(directoryPath);
                // Scans the effect's data directory for output.mp4; when found, videoUrl becomes
                // its absolute path and the local file is played instead of the remote preview.
                if (dataDirectoryFile.exists()) {
                    for (File file : dataDirectoryFile.listFiles()) {
                        if (file.getName().equals("output.mp4")) {
                            videoUrl = file.getAbsolutePath();
                            break;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            setExoPlayer();
        }
    }

    public void Showdeletedialoginit() {
        deleteVideoDialog = new Dialog(this);
        deleteVideoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteVideoDialog.setContentView(R.layout.dialog_delete_video);
        deleteVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through its two buttons.
        deleteVideoDialog.setCancelable(false);
        LOADFBNATIVEAD(deleteVideoDialog.findViewById(R.id.fb_native_ad_container));
        Button cancelBtn = deleteVideoDialog.findViewById(R.id.bt_cancel);
        Button okBtn = deleteVideoDialog.findViewById(R.id.bt_save);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteVideoDialog.dismiss();
            }
        });
        // Deletes the file at videoUrl only if it exists, then returns RESULT_OK so the calling
        // screen can react, and finishes.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteVideoDialog.dismiss();
                File file = new File(videoUrl);
                if (file.exists()) {
                    file.delete();
                }
                setResult(Activity.RESULT_OK, new Intent());
                VideoPlayActivity.this.finish();
            }
        });
    }

    /**
     * Shows the pause icon as brief feedback and hides it again after 1000 ms; does nothing when
     * no player exists.
     */
    public void playVideoPlaying() {
        if (simpleExoPlayer != null) {
            playBtn.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pauseBtn.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Mirror of playVideoPlaying: the play icon is shown and then hidden after 1000 ms.
     */
    public void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playBtn.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    public void setExoPlayer() {
        // The null check makes repeated calls from onResume and onPostExecute harmless while a
        // player is alive.
        if (simpleExoPlayer == null) {
            try {
                // The anonymous meter always reports a bitrate estimate of 0 to the adaptive track
                // selection.
                trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                    @Override
                    public long getBitrateEstimate() {
                        return 0;
                    }
                }));
                simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            } catch (Exception e) {
            }
            dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            extractorsFactory = new DefaultExtractorsFactory();
            Uri videoUri = Uri.parse(videoUrl);
            // A local absolute path parses to a Uri whose string is that same path, so exists() is
            // true and a DefaultDataSourceFactory reads the file; an http URL names no file and
            // goes to the HTTP factory.
            if (new File(videoUri.toString()).exists()) {
                mediaSource = new ExtractorMediaSource(videoUri, new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
            } else {
                mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            }
            playerView.setPlayer(simpleExoPlayer);
            // Prepares with resetPosition true and resetState false, then loops forever and starts
            // playing as soon as the player is ready.
            simpleExoPlayer.prepare(mediaSource, true, false);
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            simpleExoPlayer.setPlayWhenReady(true);
            isPlayerIsPlaying = true;
            setExoPlayerListeners();
        }
    }

    /**
     * Attaches a listener that drives the loader, the create button and restart-on-end, then seeks
     * to the stored position and prepares the source again.
     */
    public void setExoPlayerListeners() {
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {
                    if (simpleExoPlayer != null) {
                        switch (playbackState) {
                            // The loader shows while buffering and hides again at READY.
                            case Player.STATE_BUFFERING:
                                loaderView.setVisibility(View.VISIBLE);
                                break;
                            case Player.STATE_READY:
                                // In effect mode the create button appears at the first READY;
                                // isVideoStarted is never reset, so the button then stays visible.
                                if (!isVideoStarted && effectClass != null) {
                                    isVideoStarted = true;
                                    createVideoBtn.setVisibility(View.VISIBLE);
                                }
                                loaderView.setVisibility(View.GONE);
                                break;
                            // On end, seeks back to 0 in the current window and resumes playback.
                            case Player.STATE_ENDED:
                                if (simpleExoPlayer != null) {
                                    playbackPosition = 0;
                                    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(true);
                                }
                                break;
                        }
                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage());

                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }
        });
        // Seeking and preparing after adding the listener means the listener receives the state
        // changes from this prepare.
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        simpleExoPlayer.prepare(mediaSource, true, false);
    }

    /**
     * Opens the next screen at once when the asset is already unzipped; otherwise downloads the
     * zip, unzips it on success and then opens the next screen.
     */
    public void downloadFile() {
        if (simpleExoPlayer != null) {
            // Playback is paused for the download, while isPlayerIsPlaying and the play and pause
            // icons stay as they are.
            simpleExoPlayer.setPlayWhenReady(false);
        }
        String directoryPath = Utils.getDataDirectoryPath(this) + fileName;
        File dataDirectoryFile = new File(directoryPath);
        // The data directory is where a successful download is unzipped, so its presence means the
        // asset is ready.
        if (dataDirectoryFile.exists()) {
            checkAndOpenCreateVideoActivity(effectClass);
            return;
        }
        downloadDialog.show();
        isShowDownloadDialog = true;

        // Fetches the effect's asset from the base URL, retrying up to 5 times 2 seconds apart and
        // reporting progress every second, into the download directory under fileName.
        DownloadRequest request =  new DownloadRequest.Builder().url(Utils.loadMakSekure.LoadBaseURL() + effectClass.getAsset_url())
                .retryTime(5)
                .retryInterval(2L, TimeUnit.SECONDS)
                .progressInterval(1L, TimeUnit.SECONDS)
                .priority(Priority.HIGH)
                .allowedNetworkTypes(1)
                .destinationFilePath(Utils.getDownloadDirectoryPath(VideoPlayActivity.this) + fileName)
                .downloadCallback(new DownloadCallback() {
                    @Override
                    public void onStart(int downloadId, long totalBytes) {
                        Log.e("onStart: ", "");
                    }

                    @Override
                    public void onRetry(int downloadId) {
                        Log.e("onRetry: ", "");
                    }

                    @Override
                    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
                        try {
                            // Multiplying before dividing keeps integer precision: 512000 of
                            // 2048000 bytes gives 25, animated from the previous percentage to 25;
                            // a zero total throws and is caught.
                            long progress = (bytesWritten * 100) / totalBytes;
                            downloadProgress.animateProgress(0,lastPercentage,(int)progress);
                            lastPercentage=(int)progress;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int downloadId, String filePath) {
                        Log.e("onSuccess: ", "");
                        try {
                            Toast.makeText(VideoPlayActivity.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                            // Unzips into the same data directory that downloadFile checks and
                            // GetDataFromLocal scans, then deletes the downloaded zip.
                            ZipFileManager.unZipDirectory(filePath, Utils.getDataDirectoryPath(VideoPlayActivity.this) + fileName + File.separator);
                            File f = new File(filePath);
                            boolean isDeleted = f.delete();
                            Log.d("DELETED ", " " + isDeleted);
                            // The next screen is opened before the dialog is dismissed; the
                            // dismiss listener then cancels the id of the download that has just
                            // completed.
                            checkAndOpenCreateVideoActivity(effectClass);
                            downloadDialog.dismiss();

                        } catch (Error ex) {
                            Log.e("IOEXCEPTION: ", ex.toString());
                        }
                    }

                    @Override
                    public void onFailure(int downloadId, int statusCode, String errMsg) {
                        Log.e("Failed Download: ", errMsg);
                    }
                })
                .build();
        // downloadManager is non-null here because onResume builds it whenever an effect is
        // present.
        fileDownloadingId = downloadManager.add(request);
    }

    public void setDownloadDialog() {
        // Saved-video mode needs no download dialog, so downloadDialog stays null.
        if(effectClass==null){
            return;
        }

        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths disabled, only the Cancel button or code can close the dialog.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);

        LOADADMOBNATIVEADVANCELOAD(downloadDialog.findViewById(R.id.fl_admob_native_advance),"");

        // Every way of closing the dialog (dismiss, cancel, or onPause) runs this listener, which
        // clears the flag and cancels the download by its stored id.
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isShowDownloadDialog=false;
                if(downloadManager!=null){
                    downloadManager.cancel(fileDownloadingId);
                }
                hideDownloadDialog();
            }
        });
        TextView effectName = downloadDialog.findViewById(R.id.tv_effect_name);
        effectName.setText(effectClass.getName());
        downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);

        Button cancelBtn = downloadDialog.findViewById(R.id.bt_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dialog.cancel() also dismisses the dialog, so the dismiss listener runs after
                // this cancel.
                downloadManager.cancel(fileDownloadingId);
                downloadDialog.cancel();
            }
        });
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it in saved-video mode or
     * twice does nothing.
     */
    public void hideDownloadDialog(){
        if(downloadDialog!=null){
            if(downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }
    }
}
