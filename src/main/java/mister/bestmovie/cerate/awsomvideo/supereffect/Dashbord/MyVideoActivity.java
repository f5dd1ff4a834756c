/*
 * Shows a two-column grid of either saved favourite effects read from the database or video files
 * found in the app's external directory, depending on the boolean "favourite" intent extra.
 * onCreate binds the views, builds the adapter for the chosen mode and then loads the list.
 * Loading clears the current list, refills it, interleaves "ADD" placeholder entries and hands it
 * to the adapter, or shows the empty-state view when nothing was found. A successful return from a
 * DELETED_VIDEO request reloads the list. The database helper is acquired lazily and released in
 * onDestroy.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.HomeVideoListAdapter;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Custom.VideoThemeItemDecoration;
import mister.bestmovie.cerate.awsomvideo.supereffect.Database.DatabaseHelper;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class MyVideoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks before reloading the list after a video is
     * deleted.
     */
    public static int DELETED_VIDEO = 12;
    @BindView(R.id.rv_video_list)
    RecyclerView downloadedVideoRecyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.rv_no_video_view)
    RelativeLayout videoErrorView;
    /**
     * onDestroy removes every pending callback and message posted to this handler.
     */
    Handler adHandler = new Handler();
    HomeVideoListAdapter downloadVideoAdapter;
    ArrayList<String> downloadedVideos = new ArrayList<>();
    boolean isFavouriteEffectList = false;



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);
        this.ADMOBBANNER(findViewById(R.id.rl_am_banner));
        // A missing extra defaults to false, so the screen falls back to listing the video files
        // on disk.
        this.isFavouriteEffectList = getIntent().getBooleanExtra("favourite", false);
        if (this.isFavouriteEffectList) {
            this.title.setText("Favorite List");
        } else {
            this.title.setText(R.string.my_videos_title);
        }
        // The adapter must exist before the fetch, because both branches of the fetch hand their
        // list to downloadVideoAdapter.
        setDownloadedVideoList();
        fetchDownloadedVideosList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adHandler.removeCallbacksAndMessages(null);
        // The helper is only acquired when the favourites branch calls getHelper, so in the
        // downloads mode there is nothing to release.
        if (database_helper != null) {
            OpenHelperManager.releaseHelper();
            database_helper = null;
        }
    }

    public void setDownloadedVideoList() {
        this.downloadedVideoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (this.isFavouriteEffectList) {
            this.downloadVideoAdapter = new HomeVideoListAdapter(this, false, true);
        } else {
            // The two boolean flags are the reverse of the favourites case, so the adapter is told
            // which of the two lists it will receive.
            this.downloadVideoAdapter = new HomeVideoListAdapter(this, true, false);
        }
        this.downloadedVideoRecyclerView.addItemDecoration(new VideoThemeItemDecoration(this, 8));
        this.downloadedVideoRecyclerView.setAdapter(this.downloadVideoAdapter);
    }


    /**
     * Rebuilds whichever list this screen shows. It is called again after a deletion, so each
     * branch clears its list first.
     */
    void fetchDownloadedVideosList() {
        if (isFavouriteEffectList) {
            try {
                favouriteEffects.clear();
                // Loads every stored effect row; the placeholders are inserted into this same list
                // afterwards.
                favouriteEffects.addAll(getHelper().getVideoDao().queryForAll());
                if (favouriteEffects.size() == 0) {
                    showEmptyListView();
                    return;
                } else {
                    addfavpritelistad();
                    downloadVideoAdapter.replaceVideoList(favouriteEffects);
                    return;
                }
            } catch (SQLException e) {
                // On a query failure the list stays cleared and the adapter is not updated.
                e.printStackTrace();
            }
        } else {
            this.downloadedVideos.clear();
            File file = new File(Utils.getExternalDirectoryPath(this));
            try {
                if (file.exists()) {
                    for (File videoFile : file.listFiles()) {
                        // Keeps only paths that the video-file check accepts and whose size is
                        // over 1024 bytes.
                        if (Utils.isVideoFile(videoFile.getPath()) && videoFile.length() > 1024L) {
                            this.downloadedVideos.add(videoFile.getPath());
                        }
                    }
                    // When the directory does not exist, this check is skipped, so neither the
                    // grid nor the empty view changes.
                    if (this.downloadedVideos.size() == 0) {
                        showEmptyListView();
                    } else {
                        adddownloadlistad();
                        this.downloadVideoAdapter.replaceDownloadedVideoList(this.downloadedVideos);
                    }
                }
            } catch (Exception e) {
                Log.e("Error: ", e.toString());
            }
        }
    }

    /**
     * Set lazily by getHelper and cleared in onDestroy after releasing it through
     * OpenHelperManager.
     */
    private DatabaseHelper database_helper = null;

    /**
     * Reuses one helper for the life of the activity, so repeated reloads do not acquire extra
     * references.
     */
    private DatabaseHelper getHelper() {
        if (database_helper == null) {
            database_helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return database_helper;
    }

    @OnClick({R.id.iv_back})
    public void onClickBack() {
        finish();
    }


    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the DELETED_VIDEO request triggers a reload.
        if (resultCode == RESULT_OK && requestCode == DELETED_VIDEO) {
            fetchDownloadedVideosList();
        }
    }

    /**
     * Swaps the grid for the empty-state layout; nothing here makes the grid visible again.
     */
    public void showEmptyListView() {
        videoErrorView.setVisibility(View.VISIBLE);
        downloadedVideoRecyclerView.setVisibility(View.GONE);
    }

    public ArrayList<EffectClass> favouriteEffects = new ArrayList<>();

    // Inserts an "ADD" placeholder item every 8 positions for ads.
    private void addfavpritelistad() {
        // The bound is re-read after each insert, so the list grows as it is walked; with 10
        // effects, i=0 inserts (size 11), i=8 inserts (size 12), i=16 exceeds 12 and stops, giving
        // placeholders at 0 and 8.
        for (int i = 0; i <= favouriteEffects.size(); i = i + 8) {
            EffectClass ec = new EffectClass();
            ec.setName("ADD");
            favouriteEffects.add(i, ec);
        }
    }

    // Inserts an "ADD" placeholder entry every 8 positions for ads.
    private void adddownloadlistad() {
        // Works the same way as the favourites version: 3 paths become "ADD" at index 0 followed
        // by the 3 paths, because i=8 exceeds the new size of 4.
        for (int i = 0; i <= downloadedVideos.size(); i = i + 8) {
            downloadedVideos.add(i, "ADD");
        }
    }
}
