/*
 * Searches for videos from a toolbar search view and lists them in a paged RecyclerView, with
 * native and interstitial ads mixed in. A submitted query resets the result state. A background
 * thread then requests one page of video ids, turns them into a details URL, and fetches the
 * details; RxJava parses the response off the main thread and appends it to items on the main
 * thread. The adapter places the results between a header row, which holds the shared ad
 * container, and a footer row that shows loading, retry or end-of-results depending on loadFailed
 * and nextPageToken. Scrolling the footer into view requests the next page with the stored token
 * until a search response has no token. Ads load in onCreate and on each search, and once the ad
 * manager delivers its batch, rows at multiples of ten become ad rows.
 */
package com.mibefen.freetubeplayer.lite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.mibefen.freetubeplayer.lite.gson.Items;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends BaseFragmentActivity {
    private static final String TAG = "SearchFragment";

    /**
     * Parameter names and values shared by both URL builders. PAGE_SIZE sets maxResults on every
     * request and is also the group size used when ids are joined into detail URLs.
     */
    public static String QUERY_PARAM = "q";
    public static String PART_PARAM = "part";
    public static String FIELDS_PARAM = "fields";
    public static String KEY_PARAM = "key";
    public static String ID_PARAM = "id";
    public static int PAGE_SIZE = 50;
    public static String MAX_RESULTS_PARAM = "maxResults";
    public static String PAGE_TOKEN_PARAM = "pageToken";
    public static String NEXT_PAGE_TOKEN_PARAM = "nextPageToken";
    public static String SNIPPET_PART = "snippet";
    /**
     * Restricts the search response to the page token and each result's video id, which are the
     * only values fetchVideoIds reads from it.
     */
    public static String ID_FIELDS = "nextPageToken,items(id(videoId))";
    public static String DETAIL_PARTS = "snippet,contentDetails,statistics";
    /**
     * Limits the detail response to id, title, medium thumbnail, channel title, duration and view
     * count. bindItem reads the title, thumbnail URL and view count from the parsed Items.
     */
    public static String DETAIL_FIELDS = "items(id,snippet(title,thumbnails(medium(url)),channelTitle)," +
            "contentDetails(duration),statistics(viewCount))";
    /**
     * Stored in nextPageToken when a search response has no nextPageToken. It turns the footer
     * into the no-more row and stops scroll-triggered loads.
     */
    public static String END_TOKEN = "end";


    /**
     * These views are bound by ButterKnife.bind in onCreateView, so code that touches them relies
     * on the view having been created.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sv)
    MaterialSearchView searchView;
    @BindView(R.id.recyclerV_search)
    RecyclerView mSearchResultRecyclerView;
    @BindView(R.id.progressBar_search)
    ProgressBar mSearchProgressBar;
    @BindView(R.id.rl_after_search)
    RelativeLayout mAfterSearch;

    private NativeAd nativeAd;
    /**
     * Holds the small native ad that HeaderViewHolder places into row 0. Each loadNativeAd call
     * replaces it with a new, empty instance.
     */
    private LinearLayout adContainer;
    private RelativeLayout bigAdView;
    private NativeAd bigNativeAd;
    /**
     * Assigned in onCreateView from the layout. loadBigNativeAd's listener adds the big ad into
     * it, and submitting a search hides it.
     */
    private LinearLayout bigAdContainer;
    private NativeAdsManager nativeAdsManager;

    /**
     * Scratch flag for bindItem. It is set when reading the view count throws and is cleared again
     * at the end of each bind.
     */
    private boolean viewCountError = false;
    /**
     * All result rows of the current query. Pages are appended on the main thread and startSearch
     * clears the list; adapter row n shows items[n - 1].
     */
    private List<Items> items = new ArrayList<>();
    private String query;
    /**
     * Ids from the latest search page only; fetchVideoIds clears it before each request.
     */
    private List<String> videoIds = new ArrayList<>();
    private List<String> pagedUrls = new ArrayList<>();
    /**
     * Adapter index of the footer row, used to rebind the footer when a request fails. It becomes
     * items.size() + 1 after a page arrives; startSearch sets it to 0, the header row, while no
     * items exist.
     */
    private int footerPosition = 0;
    private ResultAdapter adapter;
    /**
     * True from the start of fetchVideoIds until onNext delivers a page. The scroll listener
     * starts no other request while it is set.
     */
    private boolean loading;
    /**
     * Set when a request fails and cleared when the next one starts. LoadMoreViewHolder.showError
     * reads it to switch the footer to its retry layout.
     */
    private boolean loadFailed;
    /**
     * Empty for the first page of a query, the token from the last response for later pages, and
     * END_TOKEN once the last page is reached.
     */
    private String nextPageToken = "";
    /**
     * Null until the first page of results arrives; onNext checks this to set up the RecyclerView
     * only once.
     */
    private LinearLayoutManager layoutManager;
    MainActivity activity;
    private boolean firstPage = true;
    private InterstitialAd interstitialAd;
    private InterstitialAd adInterstitialAd;
    /**
     * Filled with ten ads per batch by the NativeAdsManager listener. Ad rows appear only while
     * this list is non-empty.
     */
    private List<NativeAd> adList = new ArrayList<>();
    /**
     * Searches submitted since the last search interstitial; it goes back to 0 when it reaches
     * three.
     */
    private int searchCount;

    /**
     * Requests a fresh native ad for the header row and creates a new empty adContainer for it, so
     * each search gets its own ad and container. The listener fills the container only if the
     * results area is visible when the ad arrives.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(getActivity(), "YOUR_NATIVE_AD_PLACEMENT_ID");

        adContainer = new LinearLayout(getActivity());

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                if (mAfterSearch.getVisibility() == View.VISIBLE) {
                    RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.search_result_native_ad,
                            adContainer, false);
                    ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdMedia.setNativeAd(nativeAd);
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    clickableViews.add(nativeAdIcon);
                    clickableViews.add(nativeAdSocialContext);
                    clickableViews.add(nativeAdMedia);
                    // The whole container is registered for interaction, with the listed child
                    // views as click targets, before the ad view is added to it.
                    nativeAd.registerViewForInteraction(adContainer, clickableViews);

                    adContainer.addView(adView);
                    // If the ad has no title, the filled container is swapped for an empty one, so
                    // the header row shows no ad.
                    if (nativeAd.getAdTitle() == null) adContainer = new LinearLayout(getActivity());
                    // Rebinding row 0 makes HeaderViewHolder.bindAdContainer move the current
                    // adContainer into the header.
                    if (adapter != null) adapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        // Loading is asynchronous, and MediaCacheFlag.ALL asks for all of the ad's media to be
        // cached. onAdLoaded runs later, possibly after a newer search has already replaced
        // nativeAd.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Creates an instance with no arguments; all state is set up by the lifecycle methods.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Builds one search request for up to PAGE_SIZE video ids. Uri.Builder percent-encodes each
     * value, so a query such as "cats & dogs" is sent as a single q parameter.
     */
    private String buildVideoIdListUrl(String pageToken, String searchText) {
        Uri.Builder uriBuilder = Uri.parse(AppConstants.SEARCH_URL).buildUpon();
        // The page token is left out when it is empty, which is the case for the first request
        // of each query since startSearch resets nextPageToken to "".
        if (!TextUtils.isEmpty(pageToken)) {
            uriBuilder.appendQueryParameter(PAGE_TOKEN_PARAM, pageToken);
        }

        uriBuilder.appendQueryParameter(KEY_PARAM, AppConstants.API_KEY)
                .appendQueryParameter(MAX_RESULTS_PARAM, "" + PAGE_SIZE)
                .appendQueryParameter(PART_PARAM, SNIPPET_PART)
                .appendQueryParameter(QUERY_PARAM, searchText)
                .appendQueryParameter(FIELDS_PARAM, ID_FIELDS);

        Log.d(TAG, "getVideoIdListUrl: " + uriBuilder.build().toString());
        return uriBuilder.build().toString();
    }

    /**
     * Splits the ids into groups of PAGE_SIZE and builds one videos request per group, joining
     * each group's ids with commas and no trailing comma. For 120 ids, fullPageCount is 2 and
     * leftCount is 20, giving three URLs for ids 0-49, 50-99 and 100-119. An empty list gives an
     * empty result.
     */
    public static List<String> buildVideoDetailUrls(List<String> urlPartials) {
        List<String> pageUrlPartials = new ArrayList<>();
        if (urlPartials.size() != 0) {
            Log.d(TAG, "getAllVideoItemUrls: " + urlPartials.size());
            StringBuilder stringBuilder = new StringBuilder();
            int fullPageCount = urlPartials.size() / PAGE_SIZE;
            int leftCount = urlPartials.size() % PAGE_SIZE;
            for (int pageIndex = 0; pageIndex < fullPageCount; pageIndex++) {
                // Covers indexes PAGE_SIZE * pageIndex through the end of that group; the group's
                // last index is appended without a comma.
                for (int itemIndex = PAGE_SIZE * pageIndex; itemIndex < PAGE_SIZE + PAGE_SIZE * pageIndex; itemIndex++) {
                    if (itemIndex == (PAGE_SIZE + PAGE_SIZE * pageIndex - 1)) {
                        stringBuilder.append(urlPartials.get(itemIndex));
                    } else {
                        stringBuilder.append(urlPartials.get(itemIndex) + ",");
                    }
                }
                String url = Uri.parse(AppConstants.VIDEOS_URL).buildUpon()
                        .appendQueryParameter(KEY_PARAM, AppConstants.API_KEY)
                        .appendQueryParameter(ID_PARAM, stringBuilder.toString())
                        .appendQueryParameter(PART_PARAM, DETAIL_PARTS)
                        .appendQueryParameter(FIELDS_PARAM, DETAIL_FIELDS)
                        .appendQueryParameter(MAX_RESULTS_PARAM, "" + PAGE_SIZE)
                        .build().toString();
                // The builder is emptied so the next group starts from nothing.
                stringBuilder.delete(0, stringBuilder.length());
                pageUrlPartials.add(url);
            }

            // Ids left over after the full groups go into one last URL under the same comma rule,
            // with the final id in the list getting no comma.
            if (leftCount != 0) {
                for (int itemIndex = PAGE_SIZE * fullPageCount; itemIndex < urlPartials.size(); itemIndex++) {
                    if (itemIndex == (urlPartials.size() - 1)) {
                        stringBuilder.append(urlPartials.get(itemIndex));
                    } else {
                        stringBuilder.append(urlPartials.get(itemIndex) + ",");
                    }
                }
                String url = Uri.parse(AppConstants.VIDEOS_URL).buildUpon()
                        .appendQueryParameter(KEY_PARAM, AppConstants.API_KEY)
                        .appendQueryParameter(ID_PARAM, stringBuilder.toString())
                        .appendQueryParameter(PART_PARAM, DETAIL_PARTS)
                        .appendQueryParameter(MAX_RESULTS_PARAM, "" + PAGE_SIZE)
                        .appendQueryParameter(FIELDS_PARAM, DETAIL_FIELDS)
                        .build().toString();
                stringBuilder.delete(0, stringBuilder.length());
                pageUrlPartials.add(url);
            }
        }
        return pageUrlPartials;
    }

    /**
     * Creates an interstitial and shows it as soon as it loads. Because onCreate calls this, the
     * ad can appear when the fragment is created; errors and the other events are ignored.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Loads the large native ad shown in bigAdContainer. Loading starts from onCreate, but the
     * listener uses bigAdContainer, which onCreateView assigns.
     */
    private void loadBigNativeAd() {
        bigNativeAd = new NativeAd(getActivity(), "YOUR_BIG_NATIVE_AD_PLACEMENT_ID");

        bigNativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // adContainer only supplies layout parameters here because attachToRoot is false;
                // the view is then added to bigAdContainer.
                bigAdView = (RelativeLayout) inflater.inflate(R.layout.native_ad_big,
                        adContainer, false);
                bigAdContainer.addView(bigAdView);
                ImageView nativeAdIcon = bigAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = bigAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = bigAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = bigAdView.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = bigAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(bigNativeAd.getAdTitle());
                nativeAdSocialContext.setText(bigNativeAd.getAdSocialContext());
                nativeAdCallToAction.setText(bigNativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(bigNativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(bigNativeAd);

                // The two animators run together, so the container fades in from transparent while
                // sliding up from 1000 pixels below its place, both over one second.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(bigAdContainer,
                        "alpha", 0f, 1f)
                        .setDuration(1000);
                ObjectAnimator moveIn
                        = ObjectAnimator.ofFloat(bigAdContainer, "translationY", 1000f, 0f)
                        .setDuration(1000);

                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(fadeIn, moveIn);
                animSet.start();

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdIcon);
                bigNativeAd.registerViewForInteraction(bigAdContainer, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        bigNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Follows the same pattern as loadInterstitialAd but uses its own placement and field. The
     * search submit listener calls it on every third search.
     */
    private void showInterstitialAd() {
        adInterstitialAd = new InterstitialAd(getActivity(), "YOUR_SEARCH_INTERSTITIAL_PLACEMENT_ID");
        adInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adInterstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        adInterstitialAd.loadAd();
    }

    /**
     * Wires the search view. A submitted query starts a new search, closes the search view, hides
     * the big ad and counts toward the interstitial.
     */
    private void setupSearchView() {
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                searchView.getSuggestionAtPosition(i);
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is kept in a field because the scroll listener and the retry button
                // request later pages with it.
                SearchFragment.this.query = query;
                startSearch(SearchFragment.this.query);
                searchView.closeSearch();
                bigAdContainer.setVisibility(View.GONE);
                searchCount++;
                // Every third search shows an interstitial
                if (searchCount == 3) {
                    showInterstitialAd();
                    searchCount = 0;
                }
                // Returning true reports the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    /**
     * Starts a new query: it shows the progress bar and results area, clears the state left by the
     * previous query, requests the first page and loads a new header ad.
     */
    private void startSearch(String query) {

        firstPage = false;
        mSearchProgressBar.setVisibility(View.VISIBLE);
        mAfterSearch.setVisibility(View.VISIBLE);
        // Results and the page token are reset before the first request of a new query, so rows
        // from the previous query are not mixed in, and the list is told that its rows are gone.
        footerPosition = 0;
        items.clear();
        nextPageToken = "";
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fetchVideoIds(query);
        // loadNativeAd runs after mAfterSearch has been made visible, which its listener checks
        // before filling the header.
        loadNativeAd();
    }

    /**
     * Requests one page of search results on a new background thread with a blocking OkHttp call,
     * using nextPageToken to choose the page. The ids found go through buildVideoDetailUrls, and a
     * detail URL is then handed to fetchVideoDetails.
     */
    private void fetchVideoIds(String query) {
        Log.d(TAG, " send a request" + query);
        // loading is set before the thread starts, so scroll events cannot start a second request
        // in the meantime.
        loading = true;
        videoIds.clear();
        pagedUrls.clear();
        loadFailed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // Here query is the method parameter, while nextPageToken is read when the
                    // thread runs.
                    Request request = new Request.Builder().url(buildVideoIdListUrl(nextPageToken, query)).build();
                    Response response = client.newCall(request).execute();
                    String responseData = response.body().string();
                    JSONObject json = new JSONObject(responseData);
                    // A response without nextPageToken marks the last page: getString throws
                    // JSONException when the key is missing, and END_TOKEN is stored instead.
                    try {
                        nextPageToken = json.getString(NEXT_PAGE_TOKEN_PARAM);
                    } catch (JSONException jsonException) {
                        nextPageToken = END_TOKEN;
                    }
                    JSONArray itemsArray = json.getJSONArray("items");
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject jsonObject = itemsArray.getJSONObject(i);
                        // Each item's id object holds the videoId string. A missing key throws,
                        // and the outer catch handles it.
                        String videoId = jsonObject.getJSONObject(ID_PARAM).get("videoId").toString();
                        videoIds.add(videoId);
                    }
                    if (videoIds.size() == 0) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isNetworkAvailable(getActivity())) {
                                    }
                                }
                            });
                        }
                    } else {
                        pagedUrls = buildVideoDetailUrls(videoIds);
                        if (pagedUrls.size() != 0) {
                            // Only the first detail URL is fetched. The search asks for at most
                            // PAGE_SIZE ids, so one URL holds them all.
                            fetchVideoDetails(pagedUrls.get(0));
                        } else {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (AppUtils.isNetworkAvailable(getActivity())) {
                                            mSearchProgressBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, from network errors to malformed JSON, sets loadFailed on
                    // the main thread and rebinds the footer so it shows its retry layout. A
                    // failure before the token is read leaves nextPageToken unchanged.
                    Log.e(TAG, "run: " + e.getMessage());
                    // getActivity() returns null once the fragment is detached, and then nothing
                    // on screen is updated.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadFailed = true;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(footerPosition);
                                }
                                mSearchProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the details for one URL through AppUtils.fetch, which reports back through an OkHttp
     * Callback. The body is read on the callback thread, parsed on the io scheduler and delivered
     * to the observer on the main thread, where items, the footer index and the adapter are
     * updated. A null URL does nothing.
     */
    private void fetchVideoDetails(String pagedUrl) {
        if (pagedUrl != null) {
            AppUtils.fetch(pagedUrl, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once, so it is kept in a final string for
                    // the Observable.
                    final String body = response.body().string();
                    // Observable.create runs this code when subscribed. subscribeOn moves that
                    // work to the io scheduler, and observeOn moves the observer's calls to the
                    // main thread.
                    Observable.create(new Observable.OnSubscribe<List<Items>>() {
                        @Override
                        public void call(Subscriber<? super List<Items>> subscriber) {
                            // The page is parsed and emitted only while the results area is
                            // visible. Otherwise the subscriber receives nothing.
                            if (mAfterSearch.getVisibility() == View.VISIBLE) {
                                // Only this page is emitted. The observer adds it to items on the
                                // main thread, where the list reads them.
                                subscriber.onNext(AppUtils.parseItems(body));
                                subscriber.onCompleted();
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Items>>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors thrown while parsing arrive here on the main thread. They are
                        // handled like a network failure, which switches the footer to retry.
                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: " + e.getMessage());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadFailed = true;
                                        if (adapter != null) {
                                            adapter.notifyItemChanged(footerPosition);
                                        }
                                        mSearchProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(List<Items> items) {
                            // Pages are appended, so earlier pages of the same query stay in the
                            // list.
                            SearchFragment.this.items.addAll(items);
                            Log.d(TAG, "onNext: " + SearchFragment.this.items.size());
                            // With 50 items, the footer is row 51: row 0 is the header and the
                            // items take rows 1 to 50.
                            footerPosition = SearchFragment.this.items.size() + 1;
                            mSearchProgressBar.setVisibility(View.GONE);
                            // Clearing loading lets the scroll listener ask for the next page.
                            loading = false;

                            // layoutManager is null only before the first successful page. The
                            // adapter and scroll listener are therefore created once, and later
                            // pages tell the adapter that its rows have changed.
                            if (layoutManager == null) {
                                layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                mSearchResultRecyclerView.setVisibility(View.VISIBLE);
                                mSearchResultRecyclerView.setLayoutManager(layoutManager);
                                adapter = new ResultAdapter();
                                mSearchResultRecyclerView.setAdapter(adapter);
                                // A single scroll listener is attached, on the first page. It
                                // reads the fragment's fields each time it runs, so it also
                                // follows later queries.
                                mSearchResultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView,
                                                  int dx, int dy) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager)
                                                recyclerView.getLayoutManager();
                                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                                        // Load the next page once the footer row comes into view
                                        if (lastPosition == SearchFragment.this.items.size() + 1
                                                && !loading && !END_TOKEN.equals(nextPageToken)) {
                                            // Here query is the field holding the current search
                                            // text, and fetchVideoIds uses the stored
                                            // nextPageToken.
                                            fetchVideoIds(query);
                                        }
                                    }
                                });
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, IOException failure) {
                    // A failed HTTP call, such as a missing connection, updates the screen the
                    // same way as a parse error.
                    Log.e(TAG, "onFailure: " + failure.getMessage());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadFailed = true;
                                if (adapter != null) {
                                    adapter.notifyItemChanged(footerPosition);
                                }
                                mSearchProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // activity is set in onAttach, which runs before onCreateView, so it is non-null here.
        activity.setActionBar(toolbar);
        setupSearchView();
        bigAdContainer = view.findViewById(R.id.native_ad_container);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Voice recognition result
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            // A missing or empty result list leaves the search field unchanged.
            if (results != null && results.size() > 0) {
                String searchWord = results.get(0);
                // An empty first result is ignored; otherwise it is placed in the search field.
                if (!TextUtils.isEmpty(searchWord))
                    searchView.setQuery(searchWord, false);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as MainActivity for onCreateView; with any other host this cast throws
        // ClassCastException.
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked.
        setHasOptionsMenu(true);

        loadInterstitialAd();

        loadBigNativeAd();

        // Asks the manager for up to ten ads in one request.
        nativeAdsManager = new NativeAdsManager(getActivity(), "YOUR_NATIVE_ADS_MANAGER_PLACEMENT_ID", 10);
        nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);

        // The listener is set after loadAds starts. onAdsLoaded moves ten ads into adList, which
        // turns rows at multiples of ten into ad rows from the next layout on.
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                for (int i = 0; i < 10; i++) {
                    NativeAd ad = nativeAdsManager.nextNativeAd();
                    adList.add(ad);
                }
            }

            @Override
            public void onAdError(AdError error) {
                Log.d(TAG, "onAdError: ");
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                searchView.openSearch();
                break;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row for one search result. Only the thumbnail area is clickable, and it opens the video in
     * the YouTube standalone player.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView rankView;
        private ImageView albumImage;
        private TextView titleView;
        private TextView viewsView;
        private RelativeLayout albumLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.rank_tv);
            albumImage = itemView.findViewById(R.id.img_ablum);
            titleView = itemView.findViewById(R.id.title_tv);
            viewsView = itemView.findViewById(R.id.views_tv);
            albumLayout = itemView.findViewById(R.id.rl_ablum);
            albumLayout.setOnClickListener(this);
        }

        private void bindItem(int position) {
            // Ranks start at 1, so items index 0 shows "1".
            rankView.setText("" + (position + 1));
            // Glide resizes the medium thumbnail to 100 by 100 and center-crops it. A missing
            // snippet, thumbnail or URL throws and is only logged, and the image view is then left
            // untouched.
            try {
                Glide.with(SearchFragment.this.getActivity())
                        .load(Uri.parse(items.get(position)
                                .getSnippet().getThumbnails().getMedium().getUrl()))
                        .override(100, 100).centerCrop()
                        .into(albumImage);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // A result with no snippet shows "unknown name" instead of a title.
            try {
                titleView.setText(items.get(position).getSnippet().getTitle());
            } catch (Exception exception) {
                exception.printStackTrace();
                titleView.setText("unknown name");
            }


            // A thrown exception or a null count leaves the views line empty. Otherwise a count
            // such as "1234" is parsed as a long, passed to AppUtils.formatCount and followed by "
            // Views".
            String viewCount = "0000";
            try {
                viewCount = items.get(position).getStatistics().getViewCount();
            } catch (Exception exception) {
                viewCountError = true;
            } finally {
                if (viewCountError || viewCount == null) {
                    viewsView.setText("");
                } else {
                    viewsView.setText(AppUtils.formatCount(Long.parseLong(viewCount)) + " Views");
                }
                // Reset here so that a flag raised for one row does not blank the count of the
                // next row bound.
                viewCountError = false;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_ablum:
                    // Row 0 is the header, so the row's item is at getAdapterPosition() - 1.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(SearchFragment.this.getActivity(),
                            AppConstants.API_KEY,
                            items.get(getAdapterPosition() - 1).getId(), 0, true, true);
                    // The intent built above starts the row's video at 0 ms, with autoplay and
                    // lightbox mode both on.
                    SearchFragment.this.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Footer shown once nextPageToken is END_TOKEN; it has nothing to bind.
     */
    private class NoMoreViewHolder extends RecyclerView.ViewHolder {
        NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row at position 0, which hosts the fragment's current adContainer.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;

        HeaderViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container);
        }

        /**
         * A view can have only one parent, and adding one that still has a parent throws
         * IllegalStateException. The shared container is therefore first detached from its old
         * parent, such as an earlier header holder.
         */
        private void bindAdContainer() {
            adContainer.removeAllViews();
            if (SearchFragment.this.adContainer.getParent() != null) {
                ((ViewGroup) SearchFragment.this.adContainer.getParent()).removeAllViews();
            }
            adContainer.addView(SearchFragment.this.adContainer);
        }
    }

    /**
     * Footer row while more pages may exist. It shows a spinner, or a retry layout once loadFailed
     * is set.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout loadingLayout;
        RelativeLayout retryLayout;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loading_rl);
            retryLayout = itemView.findViewById(R.id.loading_retry);
            retryLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loading_retry:
                    // Retries with the current nextPageToken, so the page that failed is requested
                    // again, and shows the spinner at once.
                    fetchVideoIds(query);
                    loadingLayout.setVisibility(View.VISIBLE);
                    retryLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Does nothing unless loadFailed is set. In this holder, only its own retry click switches
         * a retry layout back to the spinner.
         */
        public void showError() {
            if (loadFailed) {
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row that shows one native ad from adList in place of a result.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView socialContextView;
        Button ctaButton;
        TextView rankView;

        AdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.native_ad_title);
            iconView = itemView.findViewById(R.id.native_ad_icon);
            socialContextView = itemView.findViewById(R.id.native_ad_social_context);
            ctaButton = itemView.findViewById(R.id.native_ad_call_to_action);
            rankView = itemView.findViewById(R.id.ad_rank_tv);
        }
    }

    /**
     * Adapter over items, with a header row, result rows and one footer row; rows at multiples of
     * ten become ad rows once adList has ads.
     */
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type ids returned by getItemViewType and mapped to holders in onCreateViewHolder.
         */
        private int VIEW_TYPE_ITEM = 1;
        private int VIEW_TYPE_LOAD_MORE = 2;
        private int VIEW_TYPE_NO_MORE = 3;
        private int VIEW_TYPE_HEADER = 4;
        private int VIEW_TYPE_AD = 5;

        ResultAdapter() {
        }

        // One header row plus one footer row around the results
        @Override
        public int getItemCount() {
            // With three items there are five rows: header 0, results 1 to 3 and footer 4. No
            // items means no rows at all, not even the header.
            return items.size() == 0 ? 0 : items.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Example with 25 items and ads loaded: row 0 is the header, rows 10 and 20 are ads,
            // and row 26 is the footer, which is no-more if nextPageToken is END_TOKEN and
            // load-more otherwise. Every other row is a result. A footer at a multiple of ten
            // stays a footer, because the footer test comes first.
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else if (position == items.size() + 1 && END_TOKEN.equals(nextPageToken)) {
                return VIEW_TYPE_NO_MORE;
            } else if (position == items.size() + 1) {
                return VIEW_TYPE_LOAD_MORE;
            } else {
                if (adList.size() != 0 && position % 10 == 0 && position > 0) {
                    return VIEW_TYPE_AD;
                } else {
                    return VIEW_TYPE_ITEM;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == VIEW_TYPE_ITEM) {
                View itemView = LayoutInflater.from(SearchFragment.this.getActivity())
                        .inflate(R.layout.search_item, parent, false);
                vh = new ItemViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_LOAD_MORE) {
                View itemView = LayoutInflater.from(SearchFragment.this.getActivity())
                        .inflate(R.layout.recycler_view_load_more, parent, false);
                vh = new LoadMoreViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_HEADER) {
                View itemView = LayoutInflater.from(SearchFragment.this.getActivity())
                        .inflate(R.layout.search_head_container, parent, false);
                vh = new HeaderViewHolder(itemView);
            } else if (viewType == VIEW_TYPE_AD) {
                View itemView = LayoutInflater.from(SearchFragment.this.getActivity())
                        .inflate(R.layout.search_item_ad, parent, false);
                vh = new AdViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(SearchFragment.this.getActivity())
                        .inflate(R.layout.recycler_view_no_more, parent, false);
                vh = new NoMoreViewHolder(itemView);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound while items is empty.
            if (items.size() != 0) {
                // Result rows map to items[position - 1] because row 0 is the header.
                if (holder instanceof ItemViewHolder) {
                    ((ItemViewHolder) holder).bindItem(position - 1);
                } else if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bindAdContainer();
                } else if (holder instanceof LoadMoreViewHolder) {
                    ((LoadMoreViewHolder) holder).showError();
                } else if (holder instanceof AdViewHolder) {
                    if (adList.size() != 0) {
                        // A random ad from the first ten is picked on every bind, so the same row
                        // can show a different ad after it is scrolled away and back.
                        Random random = new Random();
                        // This relies on adList holding at least 10 entries. The callback in
                        // onCreate adds them in a single batch of 10 and never adds fewer.
                        int randomNum = random.nextInt(10);
                        NativeAd ad = adList.get(randomNum);
                        ((AdViewHolder) holder).rankView.setText("" + position);
                        ((AdViewHolder) holder).titleView.setText(ad.getAdTitle());
                        try {
                            ((AdViewHolder) holder).socialContextView.setText(ad.getAdSocialContext());
                        } catch (Exception e) {
                            ((AdViewHolder) holder).socialContextView.setText("");
                            e.printStackTrace();
                        }
                        ((AdViewHolder) holder).ctaButton.setText(ad.getAdCallToAction());
                        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), ((AdViewHolder) holder).iconView);
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(((AdViewHolder) holder).titleView);
                        clickableViews.add(((AdViewHolder) holder).socialContextView);
                        clickableViews.add(((AdViewHolder) holder).ctaButton);
                        // The whole row is registered for interaction, with the title, social
                        // context and button as click targets. The ad's rank text shows the
                        // adapter position, not a result rank.
                        ad.registerViewForInteraction(holder.itemView, clickableViews);
                    }
                }
            }
        }
    }
}
