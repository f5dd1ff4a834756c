/*
 * Feeds a RecyclerView grid of video effects in one of three modes chosen at construction: the
 * main catalogue, the favourites list, or downloaded videos given as file paths. Every eighth
 * position, starting at zero, is an ad row that the hosting BaseActivity fills; the others are
 * video rows sized to half the screen width with an aspect ratio taken from the effect or file
 * width. Favourite state lives in an ORMLite table reached through a lazily opened DatabaseHelper;
 * the heart button reads it on every bind, then adds or removes rows by effect name. Clicks go
 * back to the hosting activity, whose concrete type must match the mode.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Database.DatabaseHelper;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class HomeVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * the menu code as an ad row.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * Effect data for the catalogue and favourites modes, replaced or appended through the public
     * list methods.
     */
    private List<EffectClass> effectList = new ArrayList<>();
    /**
     * File paths shown in the downloaded mode.
     */
    private List<String> videosList = new ArrayList<>();
    private Context context;
    private boolean isDownloadedActivity;
    private boolean isFavouriteList;

    /**
     * Opened on first use by getHelper and then reused by every database method.
     */
    private DatabaseHelper database_helper = null;

    /**
     * isDownloaded selects the file-path list for binding and clicks; isfavouriteList makes
     * unfavouriting also drop the row, and together with isDownloaded decides which list
     * getItemCount counts.
     */
    public HomeVideoListAdapter(Context context, boolean isDownloaded, boolean isfavouriteList) {
        this.context = context;
        this.isDownloadedActivity = isDownloaded;
        this.isFavouriteList = isfavouriteList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutview, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_video_list, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 8, 16 and so on are ad rows; for example position 9 gives 9 % 8 = 1, a
        // video row.
        if (position % 8 == 0) {
            return BANNER_AD_VIEW_TYPE;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Ad rows ask the host activity to load a native ad into the row's frame, so the context
        // must be a BaseActivity.
        if (getItemViewType(position) != MENU_ITEM_VIEW_TYPE) {
            final AdViewHolder adViewHolder = (AdViewHolder) holder;
            ((BaseActivity) context).LOADADMOBNATIVEADVANCELOAD(adViewHolder.fl_adview, "list");
        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Tile width is half the screen width minus a 16 dp margin converted to pixels by
            // Utils.dpToPx.
            int width = (displayMetrics.widthPixels / 2) - (Utils.dpToPx((Activity) context, 16));
            ViewGroup.LayoutParams params = myViewHolder.effectImageView.getLayoutParams();
            Random rnd = new Random();
            // A fresh random opaque colour tints the border on each bind, so a rebound row changes
            // colour.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            myViewHolder.img_border.setBackgroundTintList(ColorStateList.valueOf(color));
            if (isDownloadedActivity) {
                try {
                    // Height follows the width read from the video file; if reading it throws, the
                    // exception is swallowed and the height keeps whatever value the layout params
                    // already held.
                    params.height = getVideoHeight(Utils.getVideoWidth(videosList.get(position)), width);
                } catch (Exception e) {
                }

                // The image and its overlay share one params object, so both get the computed
                // height.
                myViewHolder.effectImageView.setLayoutParams(params);
                myViewHolder.img_overlay.setLayoutParams(params);
                Glide.with(context).load(videosList.get(position)).centerCrop().into(myViewHolder.effectImageView);

                // A file path carries no name, counters or favourite state, so the labels, counter
                // icons, overlay and heart are all hidden.
                myViewHolder.effectNameTextView.setVisibility(View.GONE);
                myViewHolder.tv_view.setVisibility(View.GONE);
                myViewHolder.tv_download.setVisibility(View.GONE);
                myViewHolder.img_download.setVisibility(View.GONE);
                myViewHolder.img_view.setVisibility(View.GONE);
                myViewHolder.img_overlay.setVisibility(View.GONE);
                myViewHolder.favoriteBtn.setVisibility(View.GONE);
            } else {
                final EffectClass effectClass = effectList.get(position);

                // The effect's width picks the ratio: 540 gives a tall 9:16 tile, any other width
                // a 16:9 tile.
                params.height = getVideoHeight(effectClass.getWidth(), width);

                myViewHolder.effectImageView.setLayoutParams(params);
                myViewHolder.img_overlay.setLayoutParams(params);

                // Width 960 loads with the horizontal placeholder and every other width, 540
                // included, with the vertical one; the URL is the base from Utils.loadMakSekure
                // joined to the effect's image path.
                if (effectClass.getWidth() == 960) {
                    Glide.with(context) .load(Utils.loadMakSekure.LoadBaseURL() + effectClass.getImage_url())
                            .placeholder(R.drawable.horizontal).fitCenter()
                            .into(myViewHolder.effectImageView);
                } else {
                    Glide.with(context)
                            .load(Utils.loadMakSekure.LoadBaseURL() + effectClass.getImage_url())
                            .placeholder(R.drawable.vertical).fitCenter()
                            .into(myViewHolder.effectImageView);
                }

                myViewHolder.effectNameTextView.setText(effectClass.getName());
                myViewHolder.tv_view.setText(String.valueOf(effectClass.getView()));
                myViewHolder.tv_download.setText(String.valueOf(effectClass.getDownload()));

                myViewHolder.favoriteBtn.setVisibility(View.VISIBLE);

                // The heart shows filled when the database already holds an effect with this name.
                if (fetchVideoFromDatabase(effectClass)) {
                    myViewHolder.favoriteBtn.setImageResource(R.drawable.ic_action_heart_filled);
                } else {
                    myViewHolder.favoriteBtn.setImageResource(R.drawable.ic_action_heart);
                }

                myViewHolder.favoriteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time; after a removal
                        // notifyDataSetChanged rebinds the rows, which refreshes the captured
                        // positions.
                        favoriteclick(effectClass, myViewHolder, position, v);
                    }
                });
            }
            // Set in every mode; Effectclick picks the list and activity from the mode flags.
            myViewHolder.effectImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Effectclick(position);
                }
            });
        }
    }

    /**
     * Toggles the favourite: a stored effect gets the outline icon and its rows deleted, an
     * unstored one gets the filled icon and a copy inserted.
     */
    public void favoriteclick(EffectClass effect_class, @NonNull MyViewHolder myViewHolder, int position, View v) {
        if (fetchVideoFromDatabase(effect_class)) {
            myViewHolder.favoriteBtn.setImageResource(R.drawable.ic_action_heart);
            removeFromDatabase(effect_class);
            // In the favourites list an unfavourited effect also leaves the list, and when the
            // last one goes the host MyVideoActivity shows its empty view.
            if (isFavouriteList) {
                effectList.remove(position);
                notifyDataSetChanged();
                if (effectList.size() == 0) {
                    ((MyVideoActivity) context).showEmptyListView();
                }
            }
        } else {
            myViewHolder.favoriteBtn.setImageResource(R.drawable.ic_action_heart_filled);
            try {
                addEffectToFavorite(effect_class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the player through the host activity: downloaded mode passes only the file path, while
     * favourites and catalogue pass the effect with an empty path and also raise its view counter.
     * The downloaded check comes first, so it wins when both flags are set.
     */
    public void Effectclick(int position) {
        if (isDownloadedActivity) {
            ((MyVideoActivity) context).checkAndOpenVideoPlayerActivity(null, videosList.get(position));
        } else if (isFavouriteList){
            ((MyVideoActivity) context).checkAndOpenVideoPlayerActivity(effectList.get(position), "");
            ((BaseActivity) context).IncraseViewCounter(effectList.get(position).getId());
        } else {
            ((MainActivity) context).checkAndOpenVideoPlayerActivity(effectList.get(position), "");
            ((BaseActivity) context).IncraseViewCounter(effectList.get(position).getId());
        }
    }

    /**
     * Keeps the caller's list, so later addToVideoList calls append to that same object.
     */
    public void replaceVideoList(List<EffectClass> effects) {

        effectList = effects;

        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which must therefore be modifiable.
     */
    public void addToVideoList(List<EffectClass> effects) {

        effectList.addAll(effects);

        notifyDataSetChanged();
    }

    public void replaceDownloadedVideoList(List<String> downloadedVideoList) {

        videosList = downloadedVideoList;

        notifyDataSetChanged();
    }

    /**
     * Loads every stored effect and compares names, so a name match counts as favourited whatever
     * the id; a database error is printed and reported as not favourited.
     */
    private boolean fetchVideoFromDatabase(EffectClass effect_class) {
        try {
            List<EffectClass> fetchList = getHelper().getVideoDao().queryForAll();
            boolean isAvailable = false;
            for (int counter = 0; counter < fetchList.size(); counter++) {
                if (fetchList.get(counter).getName().equals(effect_class.getName())) {
                    isAvailable = true;
                }
            }
            return isAvailable;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies each field into a new EffectClass rather than storing the bound object, then inserts
     * it; an SQLException propagates to favoriteclick.
     */
    private void addEffectToFavorite(EffectClass effect_class) throws SQLException {
        Dao<EffectClass, Integer> videoDao = getHelper().getVideoDao();
        EffectClass e = new EffectClass();

        e.setId(effect_class.getId());
        e.setName(effect_class.getName());
        e.setAsset_name(effect_class.getAsset_name());
        e.setImage_url(effect_class.getImage_url());
        e.setVideo_url(effect_class.getVideo_url());
        e.setAsset_url(effect_class.getAsset_url());
        e.setWidth(effect_class.getWidth());
        e.setHeight(effect_class.getHeight());
        e.setDownload(effect_class.getDownload());
        e.setView(effect_class.getView());
        e.setFavorited(effect_class.getIsFavorited());

        videoDao.create(e);
    }

    /**
     * Deletes the stored rows whose name column equals the effect's name; the delete is issued
     * once per row found, and the first pass already removes all matches.
     */
    private void removeFromDatabase(EffectClass effect_class) {
        Dao<EffectClass, Integer> dao = null;
        try {
            dao = getHelper().getVideoDao();
            List<EffectClass> video_class_list = dao.queryForAll();
            for (int counter = 0; counter < video_class_list.size(); counter++) {
                DeleteBuilder<EffectClass, Integer> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("name", effect_class.getName());
                deleteBuilder.delete();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the helper from OpenHelperManager on the first call and caches it for the adapter's
     * lifetime.
     */
    private DatabaseHelper getHelper() {
        if (database_helper == null) {
            database_helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return database_helper;
    }

    @Override
    public int getItemCount() {
        // Catalogue and favourites modes count effects, and only downloaded mode without the
        // favourites flag counts file paths; ad rows take positions within this total rather than
        // adding to it.
        if (!isDownloadedActivity) {
            return effectList.size();
        } else {
            if (isFavouriteList) {
                return effectList.size();
            } else {
                return videosList.size();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for a video row; ButterKnife fills its fields from the ids below when it is
     * constructed.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_theme_image)
        ImageView effectImageView;
        @BindView(R.id.tv_view)
        TextView tv_view;
        @BindView(R.id.img_view)
        ImageView img_view;
        @BindView(R.id.tv_download)
        TextView tv_download;
        @BindView(R.id.img_download)
        ImageView img_download;
        @BindView(R.id.img_overlay)
        ImageView img_overlay;
        @BindView(R.id.img_border)
        ImageView img_border;
        @BindView(R.id.tv_theme_name)
        TextView effectNameTextView;
        @BindView(R.id.ib_favorite)
        public ImageView favoriteBtn;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an ad row, exposing only the frame the host activity loads an ad into.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_adview)
        FrameLayout fl_adview;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns a tile height for a tile width in integer arithmetic: a video width of 540 means
     * portrait 9:16, any other landscape 16:9. For a tile width of 500, width 540 gives 16 * 500 /
     * 9 = 888 and width 960 gives 9 * 500 / 16 = 281.
     */
    private int getVideoHeight(int video_width, int appbar_width) {
        int video_proportion;

        if (video_width == 540) {
            video_proportion = 16 * appbar_width / 9; // for 9:16 aspect ratio
        } else {
            video_proportion = 9 * appbar_width / 16;  // for 16:9 aspect ratio
        }
        return video_proportion;
    }
}
