/*
 * Plays back a freshly rendered video in a looping ExoPlayer and lets the user keep it, share it
 * or leave. onCreate reads the effect and the file path from the Intent, sizes the player card by
 * the effect's width, builds the two dialogs, starts playback and reports the creation to the
 * server. saveVideoToGallery is where the file is kept: the download, share and dialog save
 * actions reach it while isVideoSaved is false, and it switches videoUrl to the copy and rebuilds
 * the player. newFilePath is what the share actions send, so a save attempt runs before them. The
 * back key and the back icon both go through the go-back dialog, which either resumes playback or
 * releases the player and finishes.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.File;
import java.io.IOException;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Provider.AccountProvider;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusService;

import okhttp3.ResponseBody;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveVideoActivity extends BaseActivity {

    @BindView(R.id.iv_pause)
    ImageView pauseBtn;
    @BindView(R.id.iv_download)
    ImageView downloadBtn;
    @BindView(R.id.space_start)
    Space firstSpace;
    @BindView(R.id.pv_video_player)
    PlayerView playerView;
    @BindView(R.id.cv_player_parent)
    CardView playerCardView;
    @BindView(R.id.iv_play)
    ImageView playBtn;

    Handler adHandler = new Handler();

    MediaSource mediaSource;
    SimpleExoPlayer simpleExoPlayer;
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    TrackSelector trackSelector;
    /**
     * Window index used with playbackPosition for the seek in setExoPlayerListeners and for the
     * loop back on STATE_ENDED; nothing here changes it from 0.
     */
    int currentWindow = 0;
    /**
     * Drives the full-player toggle. It starts true because setExoPlayer begins playback with
     * playWhenReady set, and onPause sets it false because it pauses playback.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Set by saveVideoToGallery only after the copy succeeds; it decides whether the later
     * download, share and next actions copy again or reuse the saved copy.
     */
    boolean isVideoSaved = false;

    AccountProvider accountProvider;
    /**
     * Path of the video being shown: the rendered file from the Intent at first, then the gallery
     * copy after a successful save.
     */
    String videoUrl = "";
    /**
     * Start position in ms for the first seek; reset to 0 when playback ends so the loop restarts
     * from the beginning.
     */
    long playbackPosition = 0;
    EffectClass effectClass;
    Dialog saveVideoDialog;
    /**
     * Path the share actions send: null until a save is attempted, then the copy's path, or
     * videoUrl if copying threw IOException.
     */
    String newFilePath;
    Dialog goBackDialog;
    Handler saveDialogHandler=new Handler();
    Handler backDialogHandler=new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // Binding must come before anything that touches the bound views, such as playerCardView
        // in the sizing calls below.
        ButterKnife.bind(this);
        // Keeps the screen awake while the preview loops.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ADMOBBANNER(findViewById(R.id.rl_am_banner));
        accountProvider = AccountProvider.sharedClass(SaveVideoActivity.this);
        // The effect comes from a Parceler extra; its width picks the layout and its id goes into
        // the creation report.
        effectClass = Parcels.unwrap(getIntent().getParcelableExtra(StringUtils.EFFECT));
        videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
        // Width 540 selects the portrait sizing; every other width gets the landscape sizing.
        if (effectClass.getWidth() == 540) {
            setPlayerInPortrait();
        } else {
            setPlayerInLandscape();
        }
        // The dialogs are built before playback starts because the back actions show goBackDialog
        // and the next action shows saveVideoDialog as soon as the user can tap.
        initSaveVideoDialog();
        initWantToBackDialog();
        setExoPlayer();
        fetchVideoCreatedAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the activity leaves the foreground, and no resume callback here
        // restarts it, so the user resumes with the full-player toggle.
        pauseVideoPlaying();
        isPlayerIsPlaying = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed work on the three handlers before the player is released.
        adHandler.removeCallbacksAndMessages(null);
        saveDialogHandler.removeCallbacksAndMessages(null);
        backDialogHandler.removeCallbacksAndMessages(null);
        // The null check covers a player that failed to build in setExoPlayer.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    /**
     * Fits a 9:16 player into the screen height left after 254 dp of other UI. Example: a 1920 px
     * tall screen at 3x density gives 254 dp = 762 px, so the height is 1158 and the width is 1158
     * * 9 / 16 = 651 after integer division.
     */
    public void setPlayerInPortrait() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = Utils.dpToPx(this, 254);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        int sizePlayer = displayMetrics.heightPixels - height;
        params.width = sizePlayer * 9 / 16;
        params.height = sizePlayer;
        playerCardView.setLayoutParams(params);
    }

    /**
     * Fills the screen width less 32 dp and derives a 16:9 height. Example: 1080 px wide at 3x
     * density gives 32 dp = 96 px, so the width is 984 and the height is 984 * 9 / 16 = 553.
     */
    public void setPlayerInLandscape() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = Utils.dpToPx(this, 32);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        params.width = displayMetrics.widthPixels - width;
        params.height = params.width * 9 / 16;
        playerCardView.setLayoutParams(params);
    }

    /**
     * Builds a new player and a media source for the current videoUrl, attaches it to playerView
     * and starts playing; saveVideoToGallery calls it again after pointing videoUrl at the copy.
     */
    public void setExoPlayer() {
        try {
            // This meter always reports a bitrate estimate of 0 to the adaptive track selector.
            BandwidthMeter bandwidthMeter = new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0;
                }
            };
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(videoUrl);
        // A videoUrl that names an existing file is read through DefaultDataSourceFactory, which
        // handles local sources; anything else goes through the HTTP factory as a URL.
        if (new File(uri.toString()).exists()) {
            mediaSource = new ExtractorMediaSource(uri,
                    new DefaultDataSourceFactory(SaveVideoActivity.this, "ua"),
                    new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(Uri.parse(
                    videoUrl), dataSourceFactory,
                    extractorsFactory, null, null);
        }
        playerView.setPlayer(simpleExoPlayer);
        // resetPosition is true and resetState false; setExoPlayerListeners then seeks and
        // prepares the same source a second time.
        simpleExoPlayer.prepare(mediaSource, true, false);
        simpleExoPlayer.setPlayWhenReady(true);
        setExoPlayerListeners();
    }

    /**
     * The listener's only action is to loop the video on STATE_ENDED; every other callback just
     * logs. After registering it, the method seeks to currentWindow and playbackPosition and
     * prepares the source again.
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
                            case Player.STATE_ENDED:
                                // Loop playback from the start
                                if (simpleExoPlayer != null) {
                                    playbackPosition = 0;
                                    simpleExoPlayer.seekTo(currentWindow,
                                            playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(true);

                                }
                                break;
                            default:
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
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        simpleExoPlayer.prepare(mediaSource, true, false);
    }

    /**
     * Resumes playback and flashes the pause icon: it is shown at once and hidden by a post one
     * second later, so after that neither icon stays on screen.
     */
    public void playVideoPlaying() {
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

    /**
     * Mirror of playVideoPlaying: stops playback and flashes the play icon for one second. It does
     * nothing when no player exists, so onPause can call it whether or not a player has been
     * built.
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

    /**
     * Reports to the server that this effect's video was created, sending the effect id and the
     * device id from AccountProvider. It is skipped when offline, the response body is ignored, a
     * failure is only logged, and playback does not wait on it.
     */
    public void fetchVideoCreatedAPI() {
        if (Utils.isConnectingToInternet(SaveVideoActivity.this)) {
            VideoStatusService videoStatusService = VideoStatusClient.getClient().create(VideoStatusService.class);
            videoStatusService.videoCreated(effectClass.getId(), accountProvider.getOneSignalDeviceId())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d("TAG", "ResponseData = " + t.toString());
                        }
                    });
        }
    }


    @OnClick(R.id.iv_back)
    public void onClickBack() {
        showGoBackDialog();
    }

    @OnClick(R.id.cv_next)
    public void onClickHome() {
        // Once the video is saved, this goes straight to MainActivity; otherwise it pauses and
        // asks through saveVideoDialog, whose two buttons both end in openMainActivity, one after
        // saving and one without.
        if (isVideoSaved) {
            openMainActivity();
        } else {
            pauseVideoPlaying();
            saveVideoDialog.show();
        }
    }

    @OnClick(R.id.bt_full_player)
    public void onClickVideoPlayer() {
        // The flag is flipped after the call so that it reflects the new state. Example: with the
        // flag true, a tap pauses and the flag becomes false.
        if (isPlayerIsPlaying) {
            pauseVideoPlaying();
        } else {
            playVideoPlaying();
        }
        isPlayerIsPlaying = !isPlayerIsPlaying;
    }

    @OnClick(R.id.iv_download)
    public void onClickDownload() {
        // After a successful save, a tap only shows the saved path. Otherwise it tries the save
        // and reports the outcome from isVideoSaved; on success videoUrl already names the copy,
        // so the toast shows the new path.
        if (isVideoSaved) {
            Toast.makeText(this, getString(R.string.video_is_saved) + " " + videoUrl, Toast.LENGTH_SHORT).show();
        } else {
            saveVideoToGallery();
            Toast.makeText(this, isVideoSaved ? "Video Saved to " + videoUrl : "Video not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order matters. It copies the file to a new external output path, calls
     * Utils.broadcastForFileSave on the copy, deletes the original, and then rebuilds the player.
     * The old player, which still points at the deleted file, is released.
     */
    public void saveVideoToGallery() {
        try {
            newFilePath = Utils.getExternalOutputFileName(SaveVideoActivity.this);
            // If copyFile throws, nothing below runs: the flag stays false, the original is not
            // deleted and the player keeps its source.
            Utils.copyFile(videoUrl, newFilePath);
            // The flag is set only once the copy has succeeded.
            isVideoSaved = true;
            Utils.broadcastForFileSave(SaveVideoActivity.this, new File(newFilePath));
            // The result of delete is only logged; a false result leaves both files on disk, but
            // the activity still switches to the copy.
            boolean isDeleted = new File(videoUrl).delete();
            Log.d("Deleted", isDeleted + "");
            // From here on videoUrl names the copy, so the rebuilt player and the download toasts
            // use it.
            videoUrl = newFilePath;
            // The player is released and nulled before setExoPlayer builds a new one for the
            // copied path.
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
            setExoPlayer();
        } catch (IOException ioe) {
            Log.e("Error: ", ioe.toString());
            // Shares then send the unsaved video, which is still in place.
            newFilePath = videoUrl;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes to the confirmation dialog instead of finishing the activity
        // directly.
        showGoBackDialog();
    }

    /**
     * Stops and releases the player, then finishes this activity and returns to whatever started
     * it.
     */
    public void goBackToActivity() {
        pauseVideoPlaying();
        simpleExoPlayer.setPlayWhenReady(false);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        finish();
    }

    public void showGoBackDialog() {
        // Pauses playback directly without changing the icons; the dialog's cancel button resumes
        // it.
        simpleExoPlayer.setPlayWhenReady(false);
        goBackDialog.show();

    }

    public void openMainActivity() {
        Intent intent = new Intent(SaveVideoActivity.this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK finishes every activity in the current task, so MainActivity
        // becomes the only screen and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.iv_whatsapp)
    public void onClickWhatsapp() {
        shareVideoWithPackage("com.whatsapp");

    }

    @OnClick(R.id.iv_facebook)
    public void onClickFacebook() {
        shareVideoWithPackage("com.facebook.katana");
    }

    @OnClick(R.id.iv_instagram)
    public void onClickInstagram() {
        shareVideoWithPackage("com.instagram.android");
    }

    @OnClick(R.id.iv_more)
    public void onClickMore() {
        // Uses the general share chooser with no target package; a save is attempted first so that
        // newFilePath is set.
        if (!isVideoSaved) {
            saveVideoToGallery();
        }
        shareVideoWIthShareIntent(newFilePath);
    }

    /**
     * Builds the dialog shown when leaving with an unsaved video. setCancelable(false) means back
     * and outside taps do not dismiss it, so the user has to pick cancel, which leaves without
     * saving, or save.
     */
    public void initSaveVideoDialog() {
        saveVideoDialog = new Dialog(SaveVideoActivity.this);
        saveVideoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveVideoDialog.setContentView(R.layout.dialog_without_save);
        saveVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        saveVideoDialog.setCancelable(false);
        FrameLayout nativeAdContainerGoBack = saveVideoDialog.findViewById(R.id.fl_admob_native_advance);
        LOADADMOBNATIVEADVANCELOAD(nativeAdContainerGoBack,"");
        Button btnCancel = saveVideoDialog.findViewById(R.id.bt_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideoDialog.dismiss();
                openMainActivity();
            }
        });
        Button btnSave = saveVideoDialog.findViewById(R.id.bt_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed, then the save runs, then navigation; the save result is
                // not checked, so navigation happens even when copying failed.
                saveVideoDialog.dismiss();
                saveVideoToGallery();
                openMainActivity();
            }
        });

    }

    /**
     * Builds the non-cancelable back confirmation: cancel dismisses it and resumes playback, yes
     * releases the player and finishes.
     */
    public void initWantToBackDialog() {
        goBackDialog = new Dialog(SaveVideoActivity.this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.setContentView(R.layout.dialog_go_back);
        goBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        goBackDialog.setCancelable(false);
        NativeAdLayout nativeAdContainerGoBack = goBackDialog.findViewById(R.id.fb_native_ad_container);
        LOADFBNATIVEAD(nativeAdContainerGoBack);
        Button btnCancel = goBackDialog.findViewById(R.id.bt_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackDialog.dismiss();
                simpleExoPlayer.setPlayWhenReady(true);

            }
        });
        Button btnSave = goBackDialog.findViewById(R.id.bt_yes);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackDialog.dismiss();
                goBackToActivity();
            }
        });

    }

    @RequiresApi(api = 3)
    public void shareVideoWithPackage(String packageName) {
        // Saves first when needed so that newFilePath is set, then shares only if the target app
        // has a launch intent, which is how the code tests that the app is installed.
        if (!isVideoSaved) {
            saveVideoToGallery();
        }
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            try {
                // Exceptions from building or starting the share, such as FileProvider rejecting a
                // path outside its configured roots, are logged and not shown to the user.
                createShareIntent(newFilePath, packageName);
            } catch (Exception e) {
                Log.e("Exception +++++++++", e + "");
            }
        } else {
            Toast.makeText(this, "This application is not install...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the file with ACTION_SEND, limited to packageName, through a chooser.
     */
    private void createShareIntent(String file, String packageName) {

        // Create the new Intent using the 'Send' action.
        Intent share = new Intent(Intent.ACTION_SEND);

        // Set the target package and the MIME type
        share.setPackage(packageName);
        share.setType("video/*");
        File media = new File(file);
        // FileProvider gives the target app a content URI instead of a raw path; the authority
        // getPackageName() + ".provider" has to match a provider declared for this app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(SaveVideoActivity.this, getPackageName() + ".provider", media);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The text extra carries the share message plus the store link built from this app's
        // package name.
        String shareBody = StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL + getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, shareBody);

        // Show the chooser for the Intent.
        startActivity(Intent.createChooser(share, "Share Clip to!"));
    }

}
