/*
 * Navigation drawer fragment. It fills a RecyclerView with six labelled entries and reacts to taps
 * through adapterTapped, which SideBarAdapter gets a reference to. Each tap first closes
 * MainActivity's drawer, then opens a screen, a share chooser, or the Play Store page, or fetches
 * the "video of the day" over Retrofit. The fetched video is opened through MainActivity, and its
 * view counter is raised through BaseActivity.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.SideBarAdapter;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.BuildConfig;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MyVideoActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.PrivacyProlicyActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.ResponseData;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusService;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SideBarFragment extends Fragment {
    @BindView(R.id.rv_drawer_list)
    RecyclerView drawerList;
    /**
     * Cleared whenever a response arrives.
     */
    boolean isFetching = false;
    /**
     * Replaced by the list in each successful video-of-the-day response.
     */
    List<EffectClass> effectList = new ArrayList<>();
    SideBarAdapter sideBarAdapter;
    @BindView(R.id.tv_version_text)
    TextView versionTextView;

    public enum DrawerSelection {
        NONE,
        DOWNLOADED_VIDEOS,
        FAVOURITE,
        VIDEO_OF_THE_DAY,
        SHARE,
        RATE,
        PRIPOL
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
        ButterKnife.bind(this, rootView);
        setRecyclerViewAdapter();
        return rootView;
    }

    public void setRecyclerViewAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.drawerList.setLayoutManager(layoutManager);
        this.sideBarAdapter = new SideBarAdapter(getContext(), this);
        this.drawerList.setAdapter(this.sideBarAdapter);
        // The icon and label lists are kept in the same order, six entries each, and are handed to
        // the adapter together.
        ArrayList<Integer> iconList = new ArrayList<>();
        iconList.add(R.drawable.ic_my_creation);
        iconList.add(R.drawable.ic_favorite_list);
        iconList.add(R.drawable.ic_viddeo_of_day);
        iconList.add(R.drawable.ic_share);
        iconList.add(R.drawable.ic_rate_review);
        iconList.add(R.drawable.ic_privacy);
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("My Videos");
        stringList.add("Favorite Effect");
        stringList.add("Video of the Day");
        stringList.add("Share");
        stringList.add("Rate-Review App");
        stringList.add("Privacy-policy");
        this.sideBarAdapter.setTabList(stringList, iconList);
        // Shows the build's version name under the list.
        this.versionTextView.setText("Version: " + BuildConfig.VERSION_NAME);
    }

    public void adapterTapped(DrawerSelection drawerSelection) {
        // getActivity() is null once the fragment is detached; in that case the tap is ignored.
        // Any host other than MainActivity throws on the cast.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // The drawer is closed before each action, including the asynchronous fetch.
            activity.closeDrawer();
            switch (drawerSelection) {
                case DOWNLOADED_VIDEOS:
                    startActivity(new Intent(getContext(), MyVideoActivity.class));
                    return;
                case FAVOURITE:
                    Toast.makeText(activity, "Favorite", Toast.LENGTH_SHORT).show();
                    // Opens the same screen as My Videos, with a boolean "favourite" extra set to
                    // true.
                    Intent intent = new Intent(getContext(), MyVideoActivity.class);
                    Parcels.wrap(intent.putExtra("favourite", true));
                    startActivity(intent);
                    return;
                case VIDEO_OF_THE_DAY:
                    fetchEffectsList();
                    return;
                case SHARE:
                    Toast.makeText(activity, "share", Toast.LENGTH_SHORT).show();
                    shareApp();
                    return;
                case RATE:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // Opens the store page built from this app's package name through any app that
                    // handles ACTION_VIEW.
                    browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                    startActivity(browserIntent);
                    return;
                case PRIPOL:
                    startActivity(new Intent(getContext(), PrivacyProlicyActivity.class));
                    return;
                default:
                    return;
            }
        }
    }

    void fetchEffectsList() {
        // requireNonNull throws if the fragment is detached. When offline, no request is made and
        // nothing is shown.
        if (Utils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            // enqueue runs the request asynchronously; Retrofit delivers the callbacks on the
            // Android main thread.
            Call<ResponseData<List<EffectClass>>> call = VideoStatusClient.getClient().create(VideoStatusService.class).getVideoOftheDay();
            call.enqueue(new Callback<ResponseData<List<EffectClass>>>() {
                @Override
                public void onResponse(Call<ResponseData<List<EffectClass>>> call, Response<ResponseData<List<EffectClass>>> response) {
                    try {
                        SideBarFragment.this.isFetching = false;
                        // An unsuccessful HTTP status returns quietly, without the toast.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        // Only the first effect is used. An empty list or null body throws, and
                        // the catch below tells the user.
                        SideBarFragment.this.effectList = response.body().getData();
                        ((MainActivity) SideBarFragment.this.getActivity()).checkAndOpenVideoPlayerActivity(SideBarFragment.this.effectList.get(0), "");
                        ((BaseActivity) SideBarFragment.this.getActivity()).IncraseViewCounter(SideBarFragment.this.effectList.get(0).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fragment may be detached by the time the response arrives, so the
                        // toast is shown only while an activity is present.
                        if (SideBarFragment.this.getActivity() != null) {
                            Toast.makeText(SideBarFragment.this.getActivity(), "No video of the day", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseData<List<EffectClass>>> call, Throwable t) {
                    // Network failures are only logged, so the user gets no message.
                    Log.d("TAG", "ResponseData = " + t.toString());
                }
            });
        }
    }

    private void shareApp() {
        // Plain-text share of a subject line and the store link for this package.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Asks Android to open the target in a new document task instead of inside this activity's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.SHARE_TEXT);
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.PLAY_STORE_URL + getActivity().getPackageName());
        // The chooser makes the user pick a target each time, even if a default share app is set.
        startActivity(Intent.createChooser(intent, "Share link!"));
    }
}
