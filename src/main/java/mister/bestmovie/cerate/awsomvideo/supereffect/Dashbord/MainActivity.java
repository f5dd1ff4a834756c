/*
 * Runs the home screen: a two-column staggered grid of effect videos loaded page by page from a
 * Retrofit service, a horizontal category strip, a sort popup and an exit dialog. onCreate builds
 * the exit dialog, registers for connectivity changes, requests the categories and sets up the
 * grid, and setting up the grid starts the first page load. Every list reload goes through
 * fetchEffectsList, which reads the shared filterType and catid fields. Category clicks, the
 * all-videos button, the popup menu and a returning connection change those fields and call it
 * again. The isFetching and hasMoreContents flags decide when a request may go out, and each
 * non-empty page gets "ADD" marker entries inserted before the adapter receives it.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.CategoryListAdaper;
import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.HomeVideoListAdapter;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.EndlessOnScrollListener;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Custom.VideoThemeItemDecoration;
import mister.bestmovie.cerate.awsomvideo.supereffect.EffectVideoApplication;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.CategoryList;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.CategoryListObject;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;
import mister.bestmovie.cerate.awsomvideo.supereffect.SFT.AdsGridServiceUtils.SftGridAds;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.ResponseData;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity implements InternetConnectivityListener {
    /**
     * Holds the latest page from the service, with ad markers inserted by addBannerAds before it
     * goes to the adapter; being static, it is shared by every instance of this activity.
     */
    static List<EffectClass> effectList = new ArrayList<>();
    /**
     * Also the modulus that lets the marker pattern continue from one page into the next.
     */
    public static final int ITEMS_PER_AD = 8;  // Banner Ad show in every 8 positions

    HomeVideoListAdapter homeVideoListAdapter;

    /**
     * Set false when a page comes back empty; the scroll listener then stops asking for more.
     */
    boolean hasMoreContents = true; // Check if all items are loaded
    /**
     * True while a list request is in flight; fetchEffectsList returns early while it is set, so a
     * second request is dropped, not queued.
     */
    boolean isFetching = false;

    /**
     * Sort key sent with every list request; it holds one of the VideoListType values and only the
     * popup menu changes it.
     */
    String filterType = VideoListType.LATEST.getValue();
    SftGridAds sftGridAds;
    InternetAvailabilityChecker internetAvailabilityChecker;

    @BindView(R.id.rv_frame_list)
    RecyclerView frameListRecyclerView;

    @BindView(R.id.rv_no_internet)
    RelativeLayout noInternetLayout;

    @BindView(R.id.spin_kit)
    SpinKitView progressBar;

    @BindView(R.id.lv_progress_container)
    LinearLayout progressContainer;

    @BindView(R.id.dl_drawer_layout)
    DrawerLayout drawerLayout;

    CategoryListAdaper categoryListAdaper;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    Dialog goexitDialog;

    @BindView(R.id.img_sel_all)
    public ImageView img_sel_all;

    /**
     * Category id sent with list requests; a category click sets it and the all-videos button sets
     * it to an empty string.
     */
    String catid="0";
    /**
     * Index of the popup menu item that is shown as checked when the popup next opens.
     */
    int sel_menu_item=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Built here so that onBackPressed always has a dialog to show.
        initWantToBackDialog();

        sftGridAds = new SftGridAds(this);

        internetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        // Registered before the grid adapter exists, which is why onInternetConnectivityChanged
        // checks the adapter for null.
        internetAvailabilityChecker.addInternetConnectivityListener(this);

        fetchEffectscateList();

        // Creates homeVideoListAdapter and issues the first page request; the adapter is null
        // until this runs.
        setVideoListRecyclerViewAdapter();

        askForPermission();

        cleanAppCacheDirectory();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared checker so that it stops calling back into a destroyed
        // activity.
        internetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen comes back to the front, for example after
        // SearchActivity.
        homeVideoListAdapter.notifyDataSetChanged();
    }

    @SuppressLint("Range")
    private void askForPermission() {
        // Requests both storage permissions together, with request code 1, when neither of them is
        // currently granted.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    void setVideoListRecyclerViewAdapter() {
        frameListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        homeVideoListAdapter = new HomeVideoListAdapter(this, false, false);
        frameListRecyclerView.addItemDecoration(new VideoThemeItemDecoration(EffectVideoApplication.getContext(), 8));
        frameListRecyclerView.setAdapter(homeVideoListAdapter);
        // Loads another page only when the last fetch returned rows and the sort is not random, so
        // a random listing stays at its first page.
        frameListRecyclerView.addOnScrollListener(new EndlessOnScrollListener() {
            @Override
            public void onScrolledToEnd() {
                if (hasMoreContents && !filterType.equals(VideoListType.RANDOM.getValue())) {
                    fetchEffectsList(true, filterType, catid);
                }
            }
        });

        // First page: with loadMore false no offset is sent, so the response replaces the list.
        fetchEffectsList(false, filterType, catid);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.ib_menu_drawer)
    void onClickMenuDrawer() {
        openDrawer();
    }

    void setProgressView() {
        progressBar.setIndeterminateDrawable(new FadingCircle());
        progressBar.setActivated(true);
        progressContainer.setVisibility(View.VISIBLE);
    }

    void hiderProgressView() {
        progressBar.setActivated(false);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Loads one page of effects for the given sort and category. With loadMore false, or with an
     * empty adapter, no offset is sent and the page replaces the list; otherwise the offset is the
     * adapter's current row count and the page is appended. When offline it shows a toast if rows
     * are already on screen, or hides the content behind the no-internet layout if not, and
     * returns without setting isFetching.
     */
    void fetchEffectsList(boolean loadMore, String filterType,String catid) {
        if (!Utils.isConnectingToInternet(this)) {
            if (homeVideoListAdapter.getItemCount() > 0) {
                Toast.makeText(MainActivity.this,
                        "Please check your internet connection",
                        Toast.LENGTH_SHORT).show();
            } else {
                ll_content.setVisibility(View.GONE);
                frameListRecyclerView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }

            return;
        }

        if (isFetching) {
            return;
        }

        // The spinner shows for a next page or over an empty screen; a reload over existing rows
        // keeps them visible without it.
        if (loadMore || homeVideoListAdapter.getItemCount() == 0) {
            setProgressView();
        }

        isFetching = true;
        VideoStatusService apiService = VideoStatusClient.getClient().create(VideoStatusService.class);

        // Example: loadMore true with 19 rows shown sends "19"; loadMore true with 0 rows sends
        // null, as onInternetConnectivityChanged does, so that call replaces the list.
        String offset = !loadMore || homeVideoListAdapter.getItemCount() == 0 ? null : String.valueOf(homeVideoListAdapter.getItemCount());
        Call<ResponseData<List<EffectClass>>> call = apiService.getEffectsList(filterType,catid,offset);
        call.enqueue(new Callback<ResponseData<List<EffectClass>>>() {
            @Override
            public void onResponse(Call<ResponseData<List<EffectClass>>> call, Response<ResponseData<List<EffectClass>>> response) {
                // An exception while handling the body is printed, and the adapter keeps its
                // current rows.
                try {

                    hiderProgressView();

                    // Cleared for any response, successful or not, so that the next scroll or
                    // reload can fetch again.
                    isFetching = false;

                    if (response.isSuccessful()) {

                        // Brings the grid back if an earlier offline attempt had hidden it.
                        if (ll_content.getVisibility() == View.GONE) {
                            frameListRecyclerView.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            ll_content.setVisibility(View.VISIBLE);
                        }

                        // Computed before addBannerAds, which an empty page skips so that it shows
                        // as an empty list; a page after offset is appended to the rows shown.
                        hasMoreContents = !response.body().getData().isEmpty();
                        effectList = response.body().getData();

                        if (hasMoreContents) {
                            // A first page has no rows before it, so its markers start at 0; for a
                            // next page the count of rows already shown, markers included, sets
                            // where the pattern resumes.
                            addBannerAds(offset == null ? 0 : homeVideoListAdapter.getItemCount());
                        }

                        // A null offset means a first page or a reload; the marker positions
                        // computed above assume this same choice.
                        if (offset == null) {
                            homeVideoListAdapter.replaceVideoList(effectList);
                        } else {
                            homeVideoListAdapter.addToVideoList(effectList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseData<List<EffectClass>>> call, Throwable t) {
                // On failure only the spinner changes on screen; the flag is cleared so that a
                // later scroll can retry.
                hiderProgressView();
                isFetching = false;
                Log.d("TAG", "ResponseData = " + t.toString());
            }
        });
    }

    /**
     * Inserts an "ADD" marker at every ITEMS_PER_AD position, counted on the growing list. For 16
     * items, markers go in at 0, 8 and 16, giving 19 entries with 7 items between markers. An
     * empty list still gets one marker at 0. A page that follows shown rows gets its markers where
     * the adapter draws ad rows once the page is appended.
     */
    private void addBannerAds(int shown) {
            // Start index: with 19 rows shown (16 items plus 3 markers), 19 % 8 = 3 and (8 - 3) %
            // 8 = 5, so the first new marker lands at 19 + 5 = 24, a multiple of 8; with 0 or 16
            // rows shown the outer % 8 makes the start 0. The bound is read again after each
            // insert because the list grows.
            for (int i = (ITEMS_PER_AD - shown % ITEMS_PER_AD) % ITEMS_PER_AD; i <= effectList.size(); i += ITEMS_PER_AD) {
                EffectClass adMarker = new EffectClass();
                adMarker.setName("ADD");
                effectList.add(i, adMarker);
            }
    }

    /**
     * Requests the category list through its own Retrofit instance built on the base URL from
     * Utils.loadMakSekure. On success the strip is rebuilt; a failure is ignored, which leaves any
     * earlier strip in place.
     */
    void fetchEffectscateList() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Utils.loadMakSekure.LoadBaseURL())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        VideoStatusService request = retrofit.create(VideoStatusService.class);
        retrofit2.Call<CategoryList> call = request.getcategoryList();
        call.enqueue(new retrofit2.Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
                if (response.isSuccessful()) {
                    generateDataList(response.body().getCategories());
                }
            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {

            }
        });
    }


    /**
     * Builds a new adapter for each category response; a click stores the category id and reloads
     * the first page with the current sort.
     */
    private void generateDataList(List<CategoryListObject> databeanList) {
        RecyclerView recyclerView = findViewById(R.id.rv_cat);
        categoryListAdaper = new CategoryListAdaper(this, databeanList, new CategoryListAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryListObject item) {
                catid=item.getCid();
                fetchEffectsList(false, filterType, catid);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(categoryListAdaper);
    }


    @OnClick(R.id.ll_allvideo)
    void onClickAll() {
        // Clears the category filter to an empty string, reloads both the list and the category
        // strip, then tints the all-videos icon with the accent colour.
        catid="";
        fetchEffectsList(false, filterType, catid);
        fetchEffectscateList();
        // The category adapter only exists once the category list has loaded
        if (categoryListAdaper != null) {
            categoryListAdaper.notifyDataSetChanged();
        }
        img_sel_all.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.Accentcolor)));
    }


    @OnClick(R.id.rl_search)
    void onClicksearch() {
        Intent search = new Intent(this, SearchActivity.class);
        startActivity(search);
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {

        // Reloads only when the connection returns to an empty grid. loadMore true with zero rows
        // still sends no offset, so the first page replaces the list, and the categories are
        // fetched again.
        if (isConnected) {
            if (homeVideoListAdapter != null && homeVideoListAdapter.getItemCount() == 0) {
                fetchEffectsList(true, filterType, catid);
                fetchEffectscateList();

            }
        }
    }

    @OnClick(R.id.iv_menu_button)
    void onClickMenu(View v) {
        showmenuPopup(v);
    }



    /**
     * Shows the sort menu anchored at the given view, with the item at index sel_menu_item
     * checked.
     */
    public void showmenuPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        // Force the popup menu to show item icons
        try {
            // Finds the private mPopup field by name and calls setForceShowIcon(true) on it by
            // reflection; if either one is missing, the exception is printed and the menu shows
            // without icons.
            for (Field field : popup.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        popup.getMenuInflater()
                .inflate(R.menu.main_pop_up, popup.getMenu());
        popup.getMenu().getItem(sel_menu_item).setChecked(true);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            public boolean onMenuItemClick(MenuItem item) {
                // Each case sets filterType, reloads the first page and records the item's index
                // for the next time the popup opens.
                switch (item.getItemId()) {
                    case R.id.pop_latest:
                        filterType=VideoListType.LATEST.getValue();
                        fetchEffectsList(false, filterType, catid);

                        if (item.isChecked())
                            item.setChecked(true);
                        else
                            item.setChecked(false);
                        sel_menu_item=1;

                        break;
                    case R.id.pop_oldest:
                        filterType=VideoListType.OLDEST.getValue();
                        fetchEffectsList(false, filterType, catid);
                        if (item.isChecked())
                            item.setChecked(true);
                        else
                            item.setChecked(false);
                        sel_menu_item=3;

                        break;
                    case R.id.pop_popular:
                        filterType=VideoListType.POPULAR.getValue();
                        fetchEffectsList(false, filterType, catid);
                        if (item.isChecked())
                            item.setChecked(true);
                        else
                            item.setChecked(false);
                        sel_menu_item=0;

                        break;
                    case R.id.pop_random:
                        filterType=VideoListType.RANDOM.getValue();
                        fetchEffectsList(false, filterType, catid);
                        if (item.isChecked())
                            item.setChecked(true);
                        else
                            item.setChecked(false);
                        sel_menu_item=2;

                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        popup.show();
    }

    /**
     * Sort orders; getValue gives the string sent as the filter parameter of a list request.
     */
    public enum VideoListType {
        LATEST("latest"),
        POPULAR("popular"),
        RANDOM("random"),
        OLDEST("oldest");

        private final String value;

        VideoListType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Builds the exit dialog once. It is not cancelable, so only its two buttons close it: cancel
     * dismisses it, and yes dismisses it, finishes the activity and ends the process with
     * System.exit(0).
     */
    public void initWantToBackDialog() {

        goexitDialog = new Dialog(this);
        goexitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goexitDialog.setContentView(R.layout.dialog_exit_app);
        goexitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goexitDialog.setCancelable(false);

       NativeAdLayout fbNativeAdContainer = goexitDialog.findViewById(R.id.fb_native_ad_container);
        LOADFBNATIVEAD(fbNativeAdContainer);

        goexitDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goexitDialog.dismiss();
            }
        });

        goexitDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goexitDialog.dismiss();

                finish();
                System.exit(0);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it shows the exit dialog built in onCreate.
        goexitDialog.show();
    }
}
