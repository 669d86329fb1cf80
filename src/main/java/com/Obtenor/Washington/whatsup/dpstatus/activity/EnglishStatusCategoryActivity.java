/*
 * Shows a list of English status categories and, on a tap, opens StatusViewActivity with the
 * statuses filed under that category. The list starts with the twelve names in category_name.
 * getEnglishStatus then fetches a JSON array of category/status pairs, groups them into map,
 * appends the received category names to status_cat, saves the map as JSON in preferences and
 * installs a fresh adapter. Because the item click reads map by row text, a row has statuses only
 * after a response containing that category has been parsed. A banner ad is placed in adBar, which
 * is shown only when bannerHandler gets message 121, and a pulsing gift icon in the toolbar starts
 * the ads library.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.preferences;
import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnglishStatusCategoryActivity extends AppCompatActivity {

    /**
     * Fixed row labels copied into status_cat in init, so these twelve rows appear even if the
     * request fails; when tapped they are matched against map keys by exact text.
     */
    public static String[] category_name = {"Love", "Romantic", "Funny", "Sad", "Attitude", "Friends"
            , "Cute", "Life", "Birthday", "Inspirational", "Good Morning", "Good Night"};

    ImageView gift_imageview;
    AnimatorSet bouncer;
    Handler bannerHandler;
    AdView adView;
    /**
     * Static, so it points at the most recently created instance; onCreate overwrites it each
     * time, and onDestroy clears it so a finished screen is not kept.
     */
    public static Activity activity;
    FrameLayout adBar;
    /**
     * Static like activity, so it holds the simple class name of the most recently created
     * instance.
     */
    public static String activityName;
    private Toolbar status_toolbar;
    private ListView english_status_cate;
    private ProgressBar circle_progress_fill_in_arc;
    /**
     * Row labels in display order; a tapped position indexes this list, and the text at that index
     * is the key into map.
     */
    private ArrayList<String> status_cat = new ArrayList<>();
    /**
     * Category to statuses, in the order they appeared in the response; filled only by
     * getEnglishStatus and never cleared.
     */
    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
    private Gson gson = new Gson();
    /**
     * Gson needs this generic type to turn the JSON saved in preferences back into a
     * HashMap<String, ArrayList<String>>, since a plain class literal loses the type arguments.
     */
    Type statusMapType = new TypeToken<HashMap<String, ArrayList<String>>>() {
    }.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.englishstatuscategoryactivity);
        activity = this;
        activityName = activity.getClass().getSimpleName();
        InitAdsLibrary initAdsLibrary = new InitAdsLibrary(this);
        initAdsLibrary.getBannerData("banner");
        adBar = findViewById(R.id.addbar);
        // The bar stays hidden until the banner handler receives message 121; LoadBannerAd must
        // run after adBar is looked up because its handler writes to adBar.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
        // init must run before click, because click attaches listeners to status_toolbar and
        // english_status_cate, which init looks up.
        init();
        click();
    }

    private void init() {
        status_toolbar = findViewById(R.id.status_toolbar);
        setSupportActionBar(status_toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Finds the toolbar's title TextView by comparing each TextView child's text with the
        // activity title and restyles the first match; this runs before setTitle below changes the
        // text.
        for (int i = 0; i < status_toolbar.getChildCount(); i++) {
            View view = status_toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/segoepr.ttf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(22);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("English Status");

        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        circle_progress_fill_in_arc.setVisibility(View.GONE);
        english_status_cate = findViewById(R.id.english_status_cate);


        for (int i = 0; i < category_name.length; i++) {
            status_cat.add(category_name[i]);
        }
        EnglishStatusAdapter englishStatusAdapter = new EnglishStatusAdapter(this, status_cat);
        english_status_cate.setAdapter(englishStatusAdapter);
        // Started after the adapter is set so the fixed rows show while the request is pending; on
        // success the callback replaces the adapter.
        getEnglishStatus();

        gift_imageview = status_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);

        // With a single value, ofFloat animates from the view's current scale (1.0) to 0.8;
        // REVERSE with INFINITE repeats sends it back and forth, 1000 ms per leg.
        ObjectAnimator animscaleX = ObjectAnimator.ofFloat(gift_imageview, "scaleX",0.8f);
        animscaleX.setRepeatMode(ValueAnimator.REVERSE);
        animscaleX.setRepeatCount(ValueAnimator.INFINITE);
        animscaleX.setDuration(1000);

        ObjectAnimator animscaleY =  ObjectAnimator.ofFloat(gift_imageview, "scaleY",0.8f);
        animscaleY.setRepeatMode(ValueAnimator.REVERSE);
        animscaleY.setRepeatCount(ValueAnimator.INFINITE);
        animscaleY.setDuration(1000);
        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsLibrary.startADs(EnglishStatusCategoryActivity.this);
            }
        });
        // Both scale animators play together so the icon shrinks evenly on both axes; onDestroy
        // cancels the set.
        bouncer = new AnimatorSet();
        bouncer.play(animscaleX).with(animscaleY);
        bouncer.start();



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        bouncer.cancel();
        // Cleared only when the static still points here, so a newer instance created in the
        // meantime keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    private void click() {

        status_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        english_status_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The statuses reach StatusViewActivity through setArrayListData on a separately
                // created object, not through the Intent, which carries no extras.
                StatusViewActivity details = new StatusViewActivity();
                // map.get returns null for a row whose text is not a received category, for
                // example any fixed row before the response arrives, or a fixed name the server
                // did not send.
                details.setArrayListData(position,map.get(status_cat.get(position)));
                startActivity(new Intent(EnglishStatusCategoryActivity.this, StatusViewActivity.class));

            }
        });
    }

    public void getEnglishStatus() {
        RequestParams params = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // Times out after 60 * 1000 = 60000 ms; params is empty, so the GET sends no query values.
        asyncHttpClient.setTimeout(60 * 1000);
        asyncHttpClient.get("http://www.statusfeed.example/offline/statuscollection/api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                circle_progress_fill_in_arc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responeBody) {
                // Decoded with the platform default charset, since no charset is given.
                String response = new String(responeBody);
                Log.d("TAG", "getpostedImage   " + response);
                try {
                    // Expects an array of objects that each have string fields category and
                    // status; getString throws JSONException when either is missing, and that ends
                    // parsing at that element.
                    JSONArray jarray = new JSONArray(response);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject e = jarray.getJSONObject(i);
                        String category = e.getString("category");
                        String status = e.getString("status");
                        Log.d("TAG", "onSuccess: "+e.getString("category"));
                        ArrayList<String> list = new ArrayList<>();
                        // Groups statuses by category and keeps response order within each list,
                        // e.g. [{Love,a},{Love,b},{Sad,c}] gives Love → [a, b] and Sad → [c]. The
                        // list taken from map is the stored one, so add already updates it and the
                        // put stores it again.
                        if (map.containsKey(category)) {
                            list = map.get(category);
                            list.add(status);
                            map.put(category, list);

                        } else {
                            list.add(status);
                            map.put(category, list);
                        }

                    }

                    // Keys come in HashMap order, not response order, and are appended after the
                    // twelve fixed names, so two received categories make 14 rows; a received name
                    // equal to a fixed one appears twice.
                    for (String key : map.keySet()) {
                        status_cat.add(key);
                    }
                    // Stored under this class's simple name as JSON; reading it back needs
                    // statusMapType.
                    preferences.setAllData(getApplicationContext(), EnglishStatusCategoryActivity.this.getClass().getSimpleName(), gson.toJson(map));
                    EnglishStatusAdapter englishStatusAdapter = new EnglishStatusAdapter(EnglishStatusCategoryActivity.this, status_cat);
                    english_status_cate.setAdapter(englishStatusAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try/catch so the spinner is hidden after either outcome of
                // parsing.
                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                Log.d("TAG", "onSuccess213:xz " + error);
                // After a failure only the twelve fixed rows remain and map stays empty.
                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }
        });
    }




    public void LoadBannerAd(FrameLayout frame) {

          // Returning false after handling 121 lets the Handler's own handleMessage run too; the
          // callback updates the adBar field rather than the frame argument, and onCreate passes
          // that same view as frame.
          bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        // BannerAdListner is given bannerHandler; the bar becomes visible only if a message with
        // what 121 is sent to it.
        adView.setAdListener(new BannerAdListner(this,bannerHandler));

        // Wrap-content size, centred horizontally within frame.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        frame.addView(adView, params);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

    /**
     * Builds and loads an interstitial, then shows it as soon as loading completes; a load failure
     * is only passed on to ToastAdListener's own handling.
     */
    public void AdGoogleLoard() {
        final InterstitialAd interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.Eye_Protector_intertial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new ToastAdListener(this) {
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }




    /**
     * Shows each string of the list it is given as one row; it keeps the caller's list itself, so
     * its count and rows follow that list.
     */
    public class EnglishStatusAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Activity mContext;
        private ArrayList<String> dataEntities = new ArrayList<>();

        public EnglishStatusAdapter(Activity context, ArrayList<String> dataentity) {
            dataEntities = dataentity;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context;

        }

        @Override
        public int getCount() {
            return dataEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return dataEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;

            // Rows are reused: a new row is inflated once and its TextView is cached in the tag,
            // and recycled rows read the holder back instead of calling findViewById again.
            if (convertView == null) {
                holder = new viewHolder();
                // Inflated with no parent, so layout_ attributes on the row's root are not
                // applied.
                convertView = inflater.inflate(R.layout.row_english_status, null);
                holder.english_status = convertView.findViewById(R.id.english_status);
                convertView.setTag(holder);

            } else {
                holder = (viewHolder) convertView.getTag();
            }
            // Concatenating with "" turns the item into text without a cast.
            holder.english_status.setText("" + dataEntities.get(position));
            return convertView;
        }

        public class viewHolder {
            private TextView english_status;
        }
    }
}
