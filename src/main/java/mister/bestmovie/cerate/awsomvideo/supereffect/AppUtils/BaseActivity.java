/*
 * Gives screens one place to start the player, maker and save screens, to fire the backend view
 * and download counters, to share a rendered file through the app's FileProvider and to load ad
 * slots. Each screen-opening method puts the effect under StringUtils.EFFECT, wrapped by Parceler,
 * and two of them also pass the file path under StringUtils.SAVED_FILE_PATH. Both counters are
 * sent through the one Retrofit client that VideoStatusClient builds on first use, and their
 * outcome is only logged. Each ad loader hides its container first and shows it only from the load
 * callback, so a slot that gets no ad takes no room.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.SaveVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoMakingActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoPlayActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusService;

import okhttp3.ResponseBody;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared by every screen but the splash and the privacy page: opening the player, the maker and
 * the save screen, the backend counters, sharing a video and the ad slots.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A null effect opens the player on the saved file alone. Started for a result, so a delete
     * there reloads My Videos.
     */
    public void checkAndOpenVideoPlayerActivity(EffectClass effectClass, String savedPath) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // Parcels.wrap turns the plain @Parcel model into a Parcelable extra, and the receiving
        // screen must unwrap it with Parcels.unwrap, as the tests do for AudioClass.
        intent.putExtra(StringUtils.EFFECT, Parcels.wrap(effectClass));
        intent.putExtra(StringUtils.SAVED_FILE_PATH, savedPath);
        startActivityForResult(intent, MyVideoActivity.DELETED_VIDEO);
    }

    /**
     * Opens the maker with only the effect, and no result comes back to this screen.
     */
    public void checkAndOpenCreateVideoActivity(EffectClass effectClass) {
        Intent intent = new Intent(this, VideoMakingActivity.class);
        intent.putExtra(StringUtils.EFFECT, Parcels.wrap(effectClass));
        startActivity(intent);
    }

    /**
     * Passes the same extras as the player opener but starts the screen plainly, so this screen
     * gets no callback from it.
     */
    public void checkAndOpenSavedVideoActivity(EffectClass effectClass, String path) {
        Intent intent = new Intent(this, SaveVideoActivity.class);
        intent.putExtra(StringUtils.EFFECT, Parcels.wrap(effectClass));
        intent.putExtra(StringUtils.SAVED_FILE_PATH, path);
        startActivity(intent);
    }

    /**
     * Removes what earlier renders left in the app's cache folder.
     */
    public void cleanAppCacheDirectory() {
        // listFiles returns null when the path is not a readable directory, so a missing cache
        // folder is skipped.
        File[] files = new File(Utils.getCacheDirectoryPath(this)).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Each call creates the service from the shared Retrofit client and queues the view count for
     * this effect id without waiting for it.
     */
    public void IncraseViewCounter(String id) {
        sendCounter(VideoStatusClient.getClient().create(VideoStatusService.class).sendViewcounter(id));
    }

    /**
     * Works like the view counter, but for the download count.
     */
    public void IncraseDownloadCounter(String id) {
        sendCounter(VideoStatusClient.getClient().create(VideoStatusService.class).senddownloadcounter(id));
    }

    /**
     * enqueue runs the request off the main thread and calls back later. Both outcomes are only
     * logged under TAG, so the caller never learns whether the count arrived, and a failed count
     * is not sent again.
     */
    private void sendCounter(Call<ResponseBody> call) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit calls onResponse for any HTTP status, 4xx and 5xx included, and calls
                // onFailure only for transport or conversion errors.
                Log.d("TAG", "Counter = " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "Counter = " + t.toString());
            }
        });
    }

    public void shareVideoWIthShareIntent(String path) {
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app, and the file must lie under one of its configured roots, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this read grant, the app picked in the chooser could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share video"));
    }

    /**
     * The standard 320x50 AdMob banner, placed in a RelativeLayout slot.
     */
    public void ADMOBBANNER(RelativeLayout adContainer) {
        loadAdView(adContainer, AdSize.BANNER, Constant.admob_banner_id);
    }

    public void LOADADMOBNATIVEADVANCELOAD(FrameLayout adContainer, String place) {
        // Fills the frame with a 300x250 MEDIUM_RECTANGLE AdView that uses the unit id from
        // Constant.admob_native_id.
        loadAdView(adContainer, AdSize.MEDIUM_RECTANGLE, Constant.admob_native_id);
    }

    /**
     * The slot stays hidden until an ad fills it.
     */
    private void loadAdView(final android.view.ViewGroup adContainer, AdSize adSize, String adUnitId) {
        // AdsTest relies on this: after a no-fill the container still holds the AdView and stays
        // GONE.
        adContainer.setVisibility(View.GONE);
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Error code 3 is AdMob's no-fill, the line AdsTest looks for. The slot stays
                // hidden.
                Log.e("AdMob", "failed to load: " + errorCode);
            }
        });
        // The view is added before loading, so it is already attached when an ad arrives. The
        // container keeps it even when nothing fills it.
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Applies the same hide-then-reveal rule as the AdMob slots, here to a Facebook Audience
     * Network native ad.
     */
    public void LOADFBNATIVEAD(final NativeAdLayout adContainer) {
        adContainer.setVisibility(View.GONE);
        NativeAd nativeAd = new NativeAd(this, Constant.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A no-fill logs "failed to load: No Fill", which AdsTest checks.
                Log.e("FbNative", "failed to load: " + adError.getErrorMessage());
            }
        });
        nativeAd.loadAd();
    }
}
