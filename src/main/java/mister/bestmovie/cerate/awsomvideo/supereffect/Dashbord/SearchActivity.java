/*
 * Shows a searchable list of effects fetched once from the remote service. onCreate starts the
 * fetch, then wires the search field, the back button and the cancel button. A successful response
 * replaces allEffects and installs a new adapter on the RecyclerView. Each text change then
 * filters allEffects by name into that adapter, and close() restores the full list. allEffects is
 * the shared state: search and close read it, and only the fetch callback assigns it.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Adapters.SearchAdapter;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.ResponseData;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusClient;
import mister.bestmovie.cerate.awsomvideo.supereffect.Services.VideoStatusService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    /**
     * Empty until a fetch succeeds. The fetch then assigns the response list to this reference
     * rather than adding its items to this list.
     */
    List<EffectClass> allEffects = new ArrayList<>();
    EditText et_search;
    ImageView iv_back;
    ImageView iv_cancel_search;
    RecyclerView rv_search_templates;
    /**
     * Built over the empty initial list and not attached to rv_search_templates in onCreate.
     * onResponse swaps in a new adapter and attaches that one, so filtering reaches the screen
     * only after a successful fetch.
     */
    SearchAdapter searchAdapter = new SearchAdapter(this, allEffects);

    /**
     * Resets the screen to the full list and hides the keyboard. Until a fetch succeeds, the list
     * and the adapter are empty.
     */
    private void close() {
        // Clearing the text fires onTextChanged with an empty string, so search("") runs here too
        // and shows the cancel button, which is hidden after it.
        et_search.getText().clear();
        iv_cancel_search.setVisibility(View.GONE);
        // Passing allEffects undoes any earlier filtering, since search handed the adapter a
        // separate matches list.
        searchAdapter.replaceList(allEffects);
        searchAdapter.notifyDataSetChanged();
        View current;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        current = getCurrentFocus();

        // hideSoftInputFromWindow needs a window token even when nothing has focus
        if (current == null) current = new View(SearchActivity.this);
        imm.hideSoftInputFromWindow(current.getWindowToken(), 0);

    }

    /**
     * Matching is a case-insensitive substring test on the name: query "ha" keeps both "Happy
     * Birthday" and "Chase". An empty query keeps every effect, so deleting all the text shows the
     * full list again while the cancel button stays visible.
     */
    private void search(String query) {
        iv_cancel_search.setVisibility(View.VISIBLE);
        List<EffectClass> matches = new ArrayList<>();
        for (EffectClass effect : allEffects) {
            if (effect.getName().toLowerCase().contains(query.toLowerCase())) {
                matches.add(effect);
            }
        }
        // The adapter gets a new list on every keystroke. allEffects itself is never modified.
        searchAdapter.replaceList(matches);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * fetchEffectsList runs before rv_search_templates is found. The Retrofit callback is
     * delivered later on the main thread, after onCreate returns, so the field is set by then.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        ADMOBBANNER(findViewById(R.id.rl_am_banner));
        fetchEffectsList();
        iv_cancel_search = findViewById(R.id.iv_cancel_search);
        rv_search_templates = findViewById(R.id.rv_search_templates);
        rv_search_templates.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Every text change, including an empty one, triggers a full rescan of allEffects.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Null text goes to close(), which clears the field and resets the list instead of
                // filtering.
                if (charSequence != null) {
                    SearchActivity.this.search(String.valueOf(charSequence));
                } else {
                    SearchActivity.this.close();
                }
            }
        });
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SearchActivity.this.onBackPressed();
            }
        });
        iv_cancel_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SearchActivity.this.close();
            }
        });
    }

    /**
     * Without a connection nothing is requested and nothing is shown, so the list stays empty.
     */
    void fetchEffectsList() {
       if (Utils.isConnectingToInternet(this)) {
            VideoStatusService apiService = VideoStatusClient.getClient().create(VideoStatusService.class);
            apiService.getEffectsList("latest", "", null).enqueue(new Callback<ResponseData<List<EffectClass>>>() {
                public void onResponse(Call<ResponseData<List<EffectClass>>> call, Response<ResponseData<List<EffectClass>>> response) {
                    // Errors such as a null body are caught and only printed. The screen then
                    // keeps its empty list.
                    try {
                        if (response.isSuccessful()) {
                            // Later search and close calls read this new list. The new adapter
                            // also replaces the field, so those calls update the adapter that is
                            // attached.
                            allEffects = response.body().getData();
                            searchAdapter = new SearchAdapter(SearchActivity.this, allEffects);
                            rv_search_templates.setAdapter(searchAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Network or parsing failures are only logged, and the screen keeps whatever list
                // it already had.
                public void onFailure(Call<ResponseData<List<EffectClass>>> call, Throwable t) {
                    Log.d("TAG", "ResponseData = " + t.toString());
                }
            });
        }
    }
}
