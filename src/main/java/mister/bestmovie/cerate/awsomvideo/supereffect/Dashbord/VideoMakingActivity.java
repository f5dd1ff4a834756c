/*
 * Drives the screen where a user fills an effect template with photos and optional music, previews
 * the template video and renders the result with FFmpeg. onCreate reads the chosen effect,
 * prepares the dialogs and the FFmpeg binary, then GetDataAsync scans the effect's data folder for
 * the preview video, the replaceable images and the system_log JSON configuration. Photo picks
 * flow through the gallery, uCrop or the image editor back into imageArray at tappedImageIndex,
 * and music picks set selectedAudioClass and startTime. The Next button builds an FFmpeg argument
 * list from the JSON and that state, runs it behind a progress dialog, and passes the output path
 * on through openSaveActivity.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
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
import com.google.gson.Gson;
import com.lylc.widget.circularprogressbar.CircularProgressBar;
import com.yalantis.ucrop.UCrop;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.ImageSelectionAdapter;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.JsonFileManager;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.EffectVideoApplication;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.AspectRatioClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.AudioClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class VideoMakingActivity extends BaseActivity {

    /**
     * Tapping this layout toggles playback through onClickVideoPlayer.
     */
    @BindView(R.id.rl_video_player)
    RelativeLayout playerParentLayout;

    @BindView(R.id.pv_video_player)
    PlayerView playerView;

    @BindView(R.id.iv_pause)
    ImageView pauseBtn;

    @BindView(R.id.iv_play)
    ImageView playBtn;

    @BindView(R.id.cv_player_parent)
    CardView playerParentCardView;

    @BindView(R.id.rv_image_selection)
    RecyclerView imageSelectionRecyclerView;
    /**
     * Created in setRecyclerViewAdapter. It gets imageArray again when loading finishes and
     * whenever a slot is replaced.
     */
    ImageSelectionAdapter imageSelectionAdapter;

    @BindView(R.id.fl_music_view)
    FrameLayout musicFramelayout;

    @BindView(R.id.tv_change_music)
    TextView changedMusicTextView;

    @BindView(R.id.iv_music)
    ImageView musicImageView;

    @BindView(R.id.ll_music_selection)
    LinearLayout musicSelectionLayout;


    /**
     * Rendering dialog built once in initProcessDialog. It is shown after an FFmpeg command starts
     * and dismissed from the FFmpeg success or failure callback.
     */
    Dialog processDialog;
    /**
     * onDestroy clears these three handlers with removeCallbacksAndMessages(null), so no queued
     * runnable of theirs runs on a destroyed screen.
     */
    Handler adHandler = new Handler();
    Dialog goBackDialog;
    Handler backDialogHandler = new Handler();
    Handler processDialogHandler = new Handler();
    FFmpeg ffmpeg; //FFmpeg library to process video

    // exoplayer to play video
    SimpleExoPlayer simpleExoPlayer;
    MediaSource mediaSource;

    /**
     * Progress view inside processDialog. It is found in initProcessDialog, updated from
     * onProgress and reset to 0 in openSaveActivity.
     */
    CircularProgressBar circleProgressView;

    // path of the created video
    String createdVideoPath = "";

    // properties of playerUI
    int currentWindow = 0;
    /**
     * Folder name derived from the effect's asset name by Utils.getFileNameFromPath. It is
     * appended to the data directory path to find the effect folder and its initial input files.
     */
    String fileName = "";
    /**
     * Paths of the replaceable photos, one per slot. createVideo pairs slot i with entry i of the
     * JSON "images" array, so a replacement must keep its index.
     */
    public ArrayList<String> imageArray = new ArrayList<>();
    /**
     * Starts true because setExoPlayer begins playback on its own. onClickVideoPlayer flips it
     * after each tap.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Set by the FFmpeg onSuccess callback. From then on, Next skips rendering and goes straight
     * to openSaveActivity.
     */
    public boolean isVideoCreated = false;
    /**
     * Used with currentWindow in seekTo calls. Nothing in this class sets it above 0.
     */
    long playbackPosition = 0;

    // extractor factory and datasource factory to play video
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    /**
     * Built in setExoPlayer around an adaptive track selection factory.
     */
    TrackSelector trackSelector;

    /**
     * Fallback crop ratio for startCrop when the JSON gives no aspect for a slot. It stays 16:9
     * unless setPlayerInPortrait switches it to 9:16.
     */
    float aspectX = 16f;
    float aspectY = 9f;

    /**
     * Slot the user tapped last. It is set before the picker or editor opens and read when the
     * result returns, so only one pending pick is tracked at a time.
     */
    private int tappedImageIndex = 0;
    int videoDuration = 23; // duration of the output video which is predefined

    AudioClass selectedAudioClass; // audio which user select by audio selection

    public static int SELECT_MUSIC = 11; // request code for user selecting audio
    public static int PHOTO_EDITOR_REQUEST_CODE = 18; // request code for user using photo editor

    JSONObject jsonObject; // JsonObject which having the entire configuration for the effect to be created
    EffectClass effectClass; // Model class of selected effect

    String videoUrl = ""; // Url of the video which is to be played


    String startTime = ""; // start offset of the selected audio
    /**
     * Intent extra keys read from the audio picker's result in onActivityResult.
     */
    public static String START_TIME = "start_time";
    public static String AUDIO_PATH = "audio_path";

    public boolean hasNewFile = false; // set when a "newfile" entry exists; hides music selection and uses createVideoImagesFirst
    public boolean hasNewFile2 = false; // boolean to check whether the new design file is available or not

    File mainFile; // Directory for storing data ( video , images , system_log ,audio etc )

    public ArrayList<AspectRatioClass> aspectRatioArray = new ArrayList<>(); // Arraylist of AspectRatio Class getting from system_log

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_creating);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // effectClass must be unwrapped first, because the video URL, folder name, duration and
        // width all come from it.
        effectClass = Parcels.unwrap(getIntent().getParcelableExtra(StringUtils.EFFECT));

        // Starts as the remote preview URL. GetDataAsync replaces it with a local output.mp4 path
        // when the effect folder holds one.
        videoUrl = Utils.loadMakSekure.LoadBaseURL() + effectClass.getVideo_url();
        initProcessDialog();
        initWantToBackDialog();
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        // Loads the binary now so it is ready before execFFmpegBinary runs a command.
        loadFFMpegBinary();

        // The adapter must exist before GetDataAsync finishes, because onPostExecute passes
        // imageArray to it.
        setRecyclerViewAdapter();
        // Reading the effect folder and its JSON runs on a worker thread. The player is created
        // only in onPostExecute, so simpleExoPlayer is null until then.
        new GetDataAsync().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseVideoPlaying does nothing while the player is still null.
        pauseVideoPlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending runnables of the three field handlers before the player is released.
        adHandler.removeCallbacksAndMessages(null);
        processDialogHandler.removeCallbacksAndMessages(null);
        backDialogHandler.removeCallbacksAndMessages(null);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    /**
     * Sizes the preview card for 9:16 content. The height is the screen height minus 254dp, and
     * the width follows from the height. For example, a 1920px tall screen at 3x density gives
     * 1920 - 762 = 1158 high and 9 * 1158 / 16 = 651 wide after integer division. It also switches
     * the fallback crop ratio to 9:16.
     */
    public void setPlayerInPortrait() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixel = (metrics.heightPixels - Utils.dpToPx(this, 254));
        int widthPixel = 9 * heightPixel / 16;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) playerParentCardView.getLayoutParams();
        marginParams.width = widthPixel;
        marginParams.height = heightPixel;
        playerParentCardView.setLayoutParams(marginParams);
        playerParentCardView.setVisibility(View.VISIBLE);
        aspectX = 9f;
        aspectY = 16f;
    }

    /**
     * Sizes the preview card for 16:9 content from the screen width minus 32dp. A 1080px wide
     * screen at 3x density gives 984 wide and 9 * 984 / 16 = 553 high. aspectX and aspectY keep
     * their 16:9 defaults here.
     */
    public void setPlayerInLandscape() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixel = (metrics.widthPixels - Utils.dpToPx(this, 32));
        int heightPixel = 9 * widthPixel / 16;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) playerParentCardView.getLayoutParams();
        marginParams.width = widthPixel;
        marginParams.height = heightPixel;
        playerParentCardView.setLayoutParams(marginParams);
        playerParentCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Lays out the image slots in one horizontal row. The adapter receives this activity.
     */
    public void setRecyclerViewAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageSelectionRecyclerView.setLayoutManager(layoutManager);
        imageSelectionAdapter = new ImageSelectionAdapter(this);
        imageSelectionRecyclerView.setAdapter(imageSelectionAdapter);
    }

    /**
     * Restyles the music button with the button_shape background and a white icon once a track is
     * chosen.
     */
    public void setIsMusicSelected() {
        musicFramelayout.setBackground(ContextCompat.getDrawable(EffectVideoApplication.getContext(), R.drawable.button_shape));
        musicImageView.setColorFilter(EffectVideoApplication.getContext().getResources().getColor(R.color.colorWhite));
    }

    /**
     * Loads the binary asynchronously. A device that FFmpeg does not support throws
     * FFmpegNotSupportedException; this and a failed load are only logged.
     */
    public void loadFFMpegBinary() { // FFmpeg library to process video
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.e("Sucess to Load Libarary", "sdsf");
                }
                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e("Fail to Load Libarary", "" + e);
        }
    }

    /**
     * Takes one of three paths. A video that is already rendered goes straight to saving. An
     * effect folder with a newfile entry uses the images-first argument order. Every other effect
     * uses createVideo.
     */
    @OnClick(R.id.btn_next)
    public void onClickNextButton() {

        if (isVideoCreated) {
            openSaveActivity();
        } else if (hasNewFile) {
            createVideoImagesFirst();
        } else {
            createVideo();
        }
    }

    @OnClick(R.id.rl_video_player)
    public void onClickVideoPlayer() {
        if (isPlayerIsPlaying) {
            pauseVideoPlaying();
        } else {
            playVideoPlaying();
        }
        // Flipped after the call, so the next tap does the opposite.
        isPlayerIsPlaying = !isPlayerIsPlaying;
    }

    @OnClick(R.id.tv_change_music)
    public void onClickChangeMusic() {
        openAudioListActivity();
    }

    /**
     * Passes videoDuration as DURATION. Before GetDataAsync finishes, it still holds the
     * predefined 23.
     */
    public void openAudioListActivity() {
        Intent intent = new Intent(this, DeviceAudioListActivity.class);
        intent.putExtra("DURATION", videoDuration);
        startActivityForResult(intent, SELECT_MUSIC);
    }

    @OnClick(R.id.tv_back_button)
    public void onBackButtonPressed() {
        showGoBackDialog();
    }

    /**
     * Shows the pause icon for one second as feedback, then hides it.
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
     * Shows the play icon for one second, then hides it, as playVideoPlaying does with the pause
     * icon.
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

    @Override
    public void onBackPressed() {
        // The system back key asks for confirmation through the same dialog as the on-screen back
        // button, instead of finishing at once.
        showGoBackDialog();
    }

    /**
     * Stops and releases the player before finish, so playback ends at once rather than when
     * onDestroy runs.
     */
    public void goBackToActivity() {
        pauseVideoPlaying();

        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        finish();
    }

    /**
     * Builds the player and its media source from videoUrl, then starts looped playback. The track
     * selector's bandwidth meter always reports a bitrate estimate of 0.
     */
    public void setExoPlayer() {

        try {
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(
                    new BandwidthMeter() {
                        @Override
                        public long getBitrateEstimate() {
                            return 0;
                        }
                    });
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        } catch (Exception e) {

            Log.e("videoActivity", "exp_player" + e.toString());
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();

        Uri uri = Uri.parse(videoUrl);
        // A local path set by GetDataAsync has no scheme, so it names an existing file and is read
        // through DefaultDataSourceFactory. A remote URL is not a file and goes to the HTTP
        // factory.
        File file = new File(uri.toString());
        if (file.exists()) {
            mediaSource = new ExtractorMediaSource(uri,
                    new DefaultDataSourceFactory(this, "ua"),
                    new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);
        }
        playerView.setPlayer(simpleExoPlayer);
        // Prepares with resetPosition true and resetState false, then loops the whole playlist
        // with REPEAT_MODE_ALL.
        simpleExoPlayer.prepare(mediaSource, true,
                false);
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setPlayWhenReady(true); //run file/link when ready to play.
        // setExoPlayerListeners also seeks to currentWindow and playbackPosition and prepares the
        // same source again.
        setExoPlayerListeners();

    }

    /**
     * Attaches a listener that logs each player event. Only STATE_ENDED acts: it seeks back to the
     * start of currentWindow and resumes.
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
                            case Player.STATE_IDLE:
                                break;
                            case Player.STATE_BUFFERING:
                                break;
                            case Player.STATE_READY:
                                break;
                            case Player.STATE_ENDED:
                                if (simpleExoPlayer != null) {
                                    playbackPosition = 0;

                                    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(true); //run file/link when ready to play.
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
     * Loads the effect data off the UI thread. onPostExecute and the render methods run after a
     * Next tap read the fields written here, so those methods depend on this task having finished.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetDataAsync extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // The effect's duration drives both the audio picker's DURATION extra and the render
            // progress percentage.
            fileName = Utils.getFileNameFromPath(effectClass.getAsset_name());
            videoDuration = effectClass.getDuration();
            String rootFolder = Utils.getDataDirectoryPath(VideoMakingActivity.this);
            String filePath = rootFolder + fileName;
            mainFile = new File(filePath);
            // When the folder is missing, nothing is loaded. videoUrl stays remote, imageArray
            // stays empty and jsonObject stays null.
            if (mainFile.exists()) {
                // Each file goes to the first branch that matches, tested in this order: the exact
                // name output.mp4, then names containing image, newfile, newfile2 and system_log.
                for (File file : mainFile.listFiles()) {
                    if (file.getName().equals("output.mp4")) {
                        videoUrl = file.getAbsolutePath();
                    } else if (file.getName().contains("image")) {
                        imageArray.add(file.getAbsolutePath());
                    } else if (file.getName().contains("newfile")) {
                        hasNewFile = true;
                    } else if (file.getName().contains("newfile2")) {
                        hasNewFile2 = true;
                    } else if (file.getName().contains("system_log")) {
                        try {
                            // The whole system_log file becomes jsonObject, which the render
                            // methods read later. Any failure is logged, and aspect ratios parsed
                            // before it stay in aspectRatioArray.
                            jsonObject = new JSONObject(JsonFileManager.readJsonFile(file.getAbsolutePath()));
                            JSONArray images = jsonObject.getJSONArray("images");
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject image = images.getJSONObject(i);
                                // Entries without an "aspect" object add null, so aspectRatioArray
                                // is indexed like "images".
                                if (image.has("aspect")) {
                                    // Gson maps the aspect object onto AspectRatioClass. Its getX
                                    // and getY values set the crop ratio in startCrop.
                                    AspectRatioClass aspectRatioClass = new Gson().fromJson(image.getJSONObject("aspect").toString(), AspectRatioClass.class);
                                    aspectRatioArray.add(aspectRatioClass);
                                } else {
                                    aspectRatioArray.add(null);
                                }
                            }
                        } catch (Throwable t) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(t));
                        }
                    }
                }

                // View visibility must change on the UI thread, so both branches post through
                // runOnUiThread.
                if (hasNewFile) {
                    runOnUiThread(() -> {
                        musicFramelayout.setVisibility(View.GONE);
                    });
                } else {
                    runOnUiThread(() -> {
                        musicFramelayout.setVisibility(View.VISIBLE);
                    });
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // A screen destroyed while loading (e.g. by rotation) gets no player, since its
            // onDestroy has already run and would never release it.
            if (isDestroyed()) {
                return;
            }
            // A template width of 540 is treated as portrait. Any other width gets the landscape
            // card.
            if (effectClass.getWidth() == 540) {
                setPlayerInPortrait();
            } else {
                setPlayerInLandscape();
            }
            setExoPlayer();
            // Skipped when no image files were found.
            if (imageArray.size() > 0) {
                imageSelectionAdapter.setImages(imageArray);
            }
        }
    }

    /**
     * Opens the system content chooser for any image type with request code 1, which
     * onActivityResult routes to startCrop.
     */
    public void clickedOnImageSelectionAdapter(int index) {
        tappedImageIndex = index;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Opens the image editor on the slot's current file. The output goes to image<index>.png in
     * the cache directory, the same name startCrop uses for that slot; slot 2, for example, writes
     * image2.png. Editor setup errors are only logged.
     */
    public void clickedOnImageAdapterForEdit(int index) {
        tappedImageIndex = index;
        String stringPath = imageArray.get(tappedImageIndex);
        String outPutPath = Utils.getCacheDirectoryPath(VideoMakingActivity.this) + "image" + String.valueOf(tappedImageIndex) + ".png";
        try {
            ImageEditorIntentBuilder builder = new ImageEditorIntentBuilder(this, stringPath, outPutPath);
            builder.withAddText()
                    .withPaintFeature()
                    .withFilterFeature()
                    .withBrightnessFeature()
                    .withSaturationFeature()
                    .withBeautyFeature()
                    .forcePortrait(true);
            EditImageActivity.start(this, builder.build(), PHOTO_EDITOR_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("Demo App", e.getMessage());
        }

    }

    /**
     * Routes results by request code. A cancelled or failed result returns early, so no slot or
     * music choice changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // A null data Uri means the picker returned nothing usable, and a toast says so.
            Uri data = intent.getData();
            if (data != null) {
                startCrop(data);
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(intent);
        } else if (requestCode == SELECT_MUSIC) {
            // startTime is passed unchanged after -ss when the render command is built.
            startTime = intent.getStringExtra(START_TIME);
            selectedAudioClass = Parcels.unwrap(intent.getParcelableExtra(AUDIO_PATH));
            musicSelectionLayout.setVisibility(View.VISIBLE);
            changedMusicTextView.setText(selectedAudioClass.getAudioName());
            setIsMusicSelected();
        } else if (requestCode == PHOTO_EDITOR_REQUEST_CODE) {
            String newFilePath = intent.getStringExtra("output_path");
            boolean isImageEdit = intent.getBooleanExtra("is_image_edited", false);
            // Only an edited image replaces the slot. Leaving the editor without changes keeps the
            // old path.
            if (isImageEdit) {
                Utils.broadcastForFileSave(this, new File(newFilePath));
                // Remove then add at the same index keeps every other slot in place, which
                // createVideo relies on when it pairs slots with JSON images entries.
                imageArray.remove(tappedImageIndex);
                imageArray.add(tappedImageIndex, newFilePath);
                imageSelectionAdapter.setImages(imageArray);
            }
        }
    }

    /**
     * Starts uCrop writing to image<index>.png in the cache directory, so cropping the same slot
     * again overwrites the earlier crop.
     */
    public void startCrop(Uri uri) {
        String destinationFileName = Utils.getCacheDirectoryPath(VideoMakingActivity.this) + "image" + String.valueOf(tappedImageIndex) + ".png";
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.textcolor));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.textcolor));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.textcolor));

        // The JSON ratio is used only when aspectRatioArray has a non-null entry at this slot. The
        // size checks run first, so get is never called past the end. For example, with three
        // entries and slot 5, the fallback aspectX:aspectY ratio is used.
        if (aspectRatioArray.size() == 0 || aspectRatioArray.size() <= tappedImageIndex || aspectRatioArray.get(tappedImageIndex) == null) {
            UCrop.of(uri, Uri.parse(destinationFileName)).withAspectRatio(aspectX, aspectY).withOptions(options).start(this);
        } else {
            UCrop.of(uri, Uri.parse(destinationFileName)).withAspectRatio(aspectRatioArray.get(tappedImageIndex).getX(), aspectRatioArray.get(tappedImageIndex).getY()).withOptions(options).start(this);
        }


    }

    /**
     * Puts the cropped file into the tapped slot and refreshes the adapter. A null output Uri
     * leaves the slot unchanged.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            String filePath = resultUri.getPath();
            Utils.broadcastForFileSave(this, new File(filePath));
            imageArray.remove(tappedImageIndex);
            imageArray.add(tappedImageIndex, filePath);
            imageSelectionAdapter.setImages(imageArray);
        }
    }

    /**
     * Builds the FFmpeg argument list in a fixed order and starts it. ffmpeg numbers its inputs in
     * the order of their -i options. Here the initial inputs come first, then one input per image
     * slot, then the optional music. The keyed JSON arrays follow. A JSON error, a null jsonObject
     * or fewer imageArray entries than JSON images is caught and logged, and then no command runs
     * and no dialog appears.
     */
    public void createVideo() {
        ArrayList<String> commands = new ArrayList<>();
        createdVideoPath = Utils.getOutputFileName(this);
        try {
            JSONArray initialInputs = jsonObject.getJSONArray("initial_inputs");
            for (int i = 0; i < initialInputs.length(); i++) {
                JSONObject initialInput = initialInputs.getJSONObject(i);
                JSONArray prefix = initialInput.getJSONArray("prefix");
                // Prefix and postfix strings are copied as they are. Only the keyed arrays further
                // down go through mkString.
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        commands.add(prefix.getString(j));
                    }
                }

                // Initial input files live in the effect folder: the data directory, then
                // fileName, a separator and the entry's name.
                String filePath = Utils.getDataDirectoryPath(VideoMakingActivity.this);
                filePath = filePath + this.fileName;
                filePath = filePath + File.separator;
                filePath = filePath + initialInput.getString("name");
                commands.add(filePath);

                JSONArray postfix = initialInput.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        commands.add(postfix.getString(j));
                    }
                }
            }

            JSONArray images = jsonObject.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                JSONArray prefix = image.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        commands.add(prefix.getString(j));
                    }
                }
                // Slot i supplies the file for images entry i.
                commands.add(imageArray.get(i));
                JSONArray postfix = image.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        commands.add(postfix.getString(j));
                    }
                }
            }
            // Placing -ss before -i starts the music input at the chosen offset.
            if (selectedAudioClass != null) {
                commands.add("-ss");
                commands.add(startTime);
                commands.add("-i");
                commands.add(selectedAudioClass.getAudioPath());
            }

            // The keyed arrays are appended in a fixed order: m, r, n, o, then c or h, then g, d,
            // f, l, q and s, each passed through mkString. A missing key makes getJSONArray throw,
            // which aborts the whole command.
            JSONArray mArgs = jsonObject.getJSONArray("m");
            if (mArgs.length() > 0) {
                for (int i = 0; i < mArgs.length(); i++) {
                    commands.add(mkString(mArgs.getString(i)));
                }
            }

            JSONArray rArgs = jsonObject.getJSONArray("r");
            if (rArgs.length() > 0) {
                for (int i = 0; i < rArgs.length(); i++) {
                    commands.add(mkString(rArgs.getString(i)));
                }
            }

            JSONArray nArgs = jsonObject.getJSONArray("n");
            if (nArgs.length() > 0) {
                for (int i = 0; i < nArgs.length(); i++) {
                    commands.add(mkString(nArgs.getString(i)));
                }
            }

            JSONArray oArgs = jsonObject.getJSONArray("o");
            if (oArgs.length() > 0) {
                for (int i = 0; i < oArgs.length(); i++) {
                    commands.add(mkString(oArgs.getString(i)));
                }
            }

            // Exactly one of c or h is added, depending on whether music was chosen.
            if (selectedAudioClass == null) {
                JSONArray cArgs = jsonObject.getJSONArray("c");
                if (cArgs.length() > 0) {
                    for (int i = 0; i < cArgs.length(); i++) {
                        commands.add(mkString(cArgs.getString(i)));
                    }
                }
            } else {
                JSONArray hArgs = jsonObject.getJSONArray("h");
                if (hArgs.length() > 0) {
                    for (int i = 0; i < hArgs.length(); i++) {
                        commands.add(mkString(hArgs.getString(i)));
                    }
                }
            }


            JSONArray gArgs = jsonObject.getJSONArray("g");
            if (gArgs.length() > 0) {
                for (int i = 0; i < gArgs.length(); i++) {
                    commands.add(mkString(gArgs.getString(i)));
                }
            }

            JSONArray dArgs = jsonObject.getJSONArray("d");
            if (dArgs.length() > 0) {
                for (int i = 0; i < dArgs.length(); i++) {
                    commands.add(mkString(dArgs.getString(i)));
                }
            }

            JSONArray fArgs = jsonObject.getJSONArray("f");
            if (fArgs.length() > 0) {
                for (int i = 0; i < fArgs.length(); i++) {
                    commands.add(mkString(fArgs.getString(i)));
                }
            }

            JSONArray lArgs = jsonObject.getJSONArray("l");
            if (lArgs.length() > 0) {
                for (int i = 0; i < lArgs.length(); i++) {
                    commands.add(mkString(lArgs.getString(i)));
                }
            }

            JSONArray qArgs = jsonObject.getJSONArray("q");
            if (qArgs.length() > 0) {
                for (int i = 0; i < qArgs.length(); i++) {
                    commands.add(mkString(qArgs.getString(i)));
                }
            }

            JSONArray sArgs = jsonObject.getJSONArray("s");
            if (sArgs.length() > 0) {
                for (int i = 0; i < sArgs.length(); i++) {
                    commands.add(mkString(sArgs.getString(i)));
                }
            }


            // Every command ends with the same fixed options, followed by the output path from
            // Utils.getOutputFileName.
            commands.add("-flags");
            commands.add("+global_header");
            commands.add("-preset");
            commands.add("ultrafast");
            commands.add(createdVideoPath);

            // Starts the command, then shows the progress dialog and pauses the preview.
            execFFmpegBinary(commands.toArray(new String[commands.size()]));
            showProcessDialog();
            pauseVideoPlaying();
            Log.e("command", commands.toString());
        } catch (Exception e) {
            Log.e("JSONParser>>>", Log.getStackTraceString(e));
        }
    }

    /**
     * Builds the same kind of list as createVideo, but the image slots come first and take the
     * lowest input indices. Initial inputs and the optional music follow. After them come only the
     * a, b, c and d arrays, and c is added whether or not music was chosen. Any failure, including
     * a null jsonObject or a missing key, is caught as a Throwable and logged before any command
     * starts.
     */
    public void createVideoImagesFirst() {
        ArrayList<String> commands = new ArrayList<>();
        createdVideoPath = Utils.getOutputFileName(this);
        try {

            JSONArray images = jsonObject.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                JSONArray prefix = image.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        commands.add(prefix.getString(j));
                    }
                }
                commands.add(imageArray.get(i));
                JSONArray postfix = image.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        commands.add(postfix.getString(j));
                    }
                }
            }
            JSONArray initialInputs = jsonObject.getJSONArray("initial_inputs");
            for (int i = 0; i < initialInputs.length(); i++) {
                JSONObject initialInput = initialInputs.getJSONObject(i);
                JSONArray prefix = initialInput.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        commands.add(prefix.getString(j));
                    }
                }

                String filePath = Utils.getDataDirectoryPath(VideoMakingActivity.this);
                filePath = filePath + this.fileName;
                filePath = filePath + File.separator;
                filePath = filePath + initialInput.getString("name");
                commands.add(filePath);

                JSONArray postfix = initialInput.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int j = 0; j < postfix.length(); j++) {
                        commands.add(postfix.getString(j));
                    }
                }
            }


            if (selectedAudioClass != null) {
                commands.add("-ss");
                commands.add(startTime);
                commands.add("-i");
                commands.add(selectedAudioClass.getAudioPath());
            }

            JSONArray aArgs = jsonObject.getJSONArray("a");
            if (aArgs.length() > 0) {
                for (int i = 0; i < aArgs.length(); i++) {
                    commands.add(mkString(aArgs.getString(i)));
                }
            }

            JSONArray bArgs = jsonObject.getJSONArray("b");
            if (bArgs.length() > 0) {
                for (int i = 0; i < bArgs.length(); i++) {
                    commands.add(mkString(bArgs.getString(i)));
                }
            }

            JSONArray cArgs = jsonObject.getJSONArray("c");
            if (cArgs.length() > 0) {
                for (int i = 0; i < cArgs.length(); i++) {
                    commands.add(mkString(cArgs.getString(i)));
                }
            }


            JSONArray dArgs = jsonObject.getJSONArray("d");
            if (dArgs.length() > 0) {
                for (int i = 0; i < dArgs.length(); i++) {
                    commands.add(mkString(dArgs.getString(i)));
                }
            }


            commands.add("-flags");
            commands.add("+global_header");
            commands.add("-preset");
            commands.add("ultrafast");
            commands.add(createdVideoPath);

            Log.e("createVideo: ", commands + "" + " ");

            execFFmpegBinary(commands.toArray(new String[commands.size()]));
            showProcessDialog();
            pauseVideoPlaying();
            Log.e("command", commands.toString());
        } catch (Throwable t) {
            Log.e("JSONParser>>>", Log.getStackTraceString(t));
        }
    }

    /**
     * Expands brace placeholders in a configured argument into FFmpeg option and filter names with
     * plain string replacement, applied in sequence. For example, "{system}" becomes
     * "-filter_complex" and "{systembeta}" becomes "alphamerge". The "{system}" step leaves
     * "{systembeta}" alone, because the next character is not a closing brace. Text without
     * placeholders comes back unchanged.
     */
    public String mkString(String string) {
        string = string.replace("{system}", "-filter_complex");
        string = string.replace("{systembeta}", "alphamerge");
        string = string.replace("{sarlog}", "setsar");
        string = string.replace("{alphaversion}", "zoompan");
        string = string.replace("{scancode}", "fade");
        string = string.replace("{syscon}", "concat");
        string = string.replace("{logdash}", "overlay");
        string = string.replace("{dashcode}", "-map");
        string = string.replace("{pythoncomplex}", "filter_complex");
        string = string.replace("{pythonmerge}", "alphamerge");
        string = string.replace("{pythono}", "overlay");
        string = string.replace("{pythonz}", "zoom");
        string = string.replace("{pythonf}", "fade");

        string = string.replace("{system}", "-filter_complex");
        string = string.replace("{systembeta}", "alphamerge");
        string = string.replace("{sarlog}", "setsar");
        string = string.replace("{alphaversion}", "zoompan");
        string = string.replace("{scancode}", "fade");
        string = string.replace("{syscon}", "concat");
        string = string.replace("{logdash}", "overlay");
        string = string.replace("{dashcode}", "-map");
        return string;
    }

    /**
     * Runs the argument array through the FFmpeg binary loaded in onCreate. The response handler
     * drives the rendering dialog and records success.
     */
    public void execFFmpegBinary(String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    Log.e(" FFMPEG Failed :", s);
                    // A failure only closes the dialog. isVideoCreated stays false, so Next
                    // renders again.
                    processDialog.dismiss();
                }

                @Override
                public void onStart() {
                    Log.e(" FFMPEG onStart :", "data");
                }

                @Override
                public void onSuccess(String result) {
                    Log.d("Success", "Video completed");
                    // Marks the render as done before closing the dialog, so later Next taps skip
                    // rendering.
                    isVideoCreated = true;
                    processDialog.dismiss();
                }

                @Override
                public void onProgress(String result) {
                    Log.e(" FFMPEG onProgress :", result);
                    // Takes the value after time= from an FFmpeg progress line, such as
                    // 00:00:11.50, and converts it to seconds: 0*3600 + 0*60 + 11.5 = 11.5. With
                    // videoDuration 23, that is 50 percent. Values past the duration are capped at
                    // 100. Lines without time= are ignored.
                    Scanner scanner = new Scanner(result);
                    String token = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                    if (token != null) {
                        String[] timeData = token.split(":");
                        // Skipped when the duration is 0, so no percentage is computed with a zero
                        // divisor.
                        if (videoDuration != 0) {
                            float sec = (Integer.parseInt(timeData[0]) * 3600 + Integer.parseInt(timeData[1]) * 60 + Float.parseFloat(timeData[2]));
                            float progress = (sec / videoDuration) * 100;
                            if (progress > 100) {
                                progress = 100;
                            }
                            circleProgressView.setProgress((int) progress);
                            circleProgressView.setTitle((int) progress + "%");
                            Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + progress);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Log.d("Finish", "Video finished");
                    openSaveActivity();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.d("FFMPEG_PROGRESS: ", String.valueOf(e));
        }
    }

    /**
     * The dialog cannot be cancelled, so back presses do not close it during a render.
     * circleProgressView is looked up only after setContentView has inflated the layout.
     */
    public void initProcessDialog() {
        processDialog = new Dialog(this);
        processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        processDialog.setContentView(R.layout.dialog_creating_video);
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processDialog.setCancelable(false);
        circleProgressView = processDialog.findViewById(R.id.circleView);
        circleProgressView.setSubTitle("Rendering");
    }

    public void showProcessDialog() {
        processDialog.show();
    }

    /**
     * Builds the confirmation dialog once. Cancel dismisses it and resumes playback; Yes dismisses
     * it and leaves through goBackToActivity.
     */
    public void initWantToBackDialog() {
        goBackDialog = new Dialog(this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.setContentView(R.layout.dialog_go_back);
        goBackDialog.setCancelable(false);
        Button cancelButton = goBackDialog.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackDialog.dismiss();
                if (simpleExoPlayer != null) {
                    simpleExoPlayer.setPlayWhenReady(true);
                }
            }
        });

        Button yesButton = goBackDialog.findViewById(R.id.bt_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackDialog.dismiss();
                goBackToActivity();
            }
        });
    }

    public void showGoBackDialog() {
        // Pauses the preview while the dialog is open. The player does not exist yet while
        // GetDataAsync is still loading.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        goBackDialog.show();
    }

    /**
     * Stops any running FFmpeg process and resets the progress view so the next render starts from
     * 0. It then passes the effect and createdVideoPath to checkAndOpenSavedVideoActivity.
     */
    public void openSaveActivity() {
        ffmpeg.killRunningProcesses();
        circleProgressView.setProgress(0);
        checkAndOpenSavedVideoActivity(effectClass, createdVideoPath);
    }
}
