/*
 * Shows the statuses of one category as pages of a pager that cannot be swiped and is moved by
 * previous and next buttons, with copy and share actions, a rating dialog and banner and
 * interstitial ads. On creation, init picks the data source. When the network is up,
 * getEnglishStatus fetches the category's list, caches it as JSON in preferences under the
 * category number and installs the adapter; otherwise the cached JSON for that number is parsed.
 * The static statuses list and static categoryId are shared by the buttons, the request callbacks
 * and the cache. The toolbar title shows the current page as position over count, and every button
 * tap reloads the banner and, by a random draw, may request an interstitial.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.Util.EnglishStatus;
import com.Obtenor.Washington.whatsup.dpstatus.adapter.SlidingTextAdapter;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.Constant;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.preferences;
import com.Obtenor.Washington.whatsup.dpstatus.view.CustomViewPager;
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
import java.util.Random;

public class StatusViewActivity extends AppCompatActivity {


    private Toolbar status_view_toolbar;
    /**
     * One Gson instance serves the response parsing, the cache read in init and the cache write in
     * onSuccess.
     */
    private Gson gson = new Gson();
    private ImageView btn_previous, btn_next, btn_copy, btn_share;
    /**
     * Static, so the list outlives this activity instance; init empties it and every network
     * success or cache read replaces it with a new list.
     */
    private static ArrayList<String> statuses = new ArrayList<>();
    private ProgressBar circle_progress_fill_in_arc;
    /**
     * Runtime type of ArrayList<String>, captured by the anonymous TypeToken subclass, so Gson can
     * rebuild the cached JSON as a list of strings rather than a list of untyped objects.
     */
    Type statusListType = new TypeToken<ArrayList<String>>() {
    }.getType();
    /**
     * Category number sent in the request and used as the preferences key for the cached list. It
     * starts at 0 and, being static, keeps its value across instances of this screen.
     */
    private static int categoryId = 0;
    private CustomViewPager custom_viewpager;

    /**
     * Stores position plus one as the category, so position 0 selects category 1. init reads
     * categoryId, so a value set here decides what the next created screen fetches or reads from
     * cache.
     */
    public void setArrayListData(int position, ArrayList<String> list) {
        this.categoryId = position + 1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statusviewactivity);
        InitAdsLibrary initAdsLibrary =new InitAdsLibrary(this);
        initAdsLibrary.getBannerData("banner");
        init();

        adBar = findViewById(R.id.addbar);
        // The bar starts hidden; only bannerHandler makes it visible, once the banner listener
        // reports a load.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
        // click runs after init and after adBar is found, because its listeners use the buttons,
        // the pager and the bar.
        click();
        // The rating dialog is shown on every creation; the stored "RATE" flag is written by its
        // buttons but not read here.
        displayRatingDialogue();
    }

    /* --------------------Rate us-------- */
    public void displayRatingDialogue() {
        // rate dialog
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.lout_rate, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        TextView title1 = promptsView.findViewById(R.id.title1);
        String appTitle = getResources().getString(R.string.app_name);
        title1.setText("Love " + appTitle + "?");
        alertDialogBuilder.setCancelable(true).setPositiveButton("Rate 5 star",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The store page is built from this app's own package name and opened
                        // through whatever app handles ACTION_VIEW for that URL.
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        preferences.saveRate(getApplicationContext(), "RATE", true);
                        dialog.cancel();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel writes false under the same key, so the stored flag holds the last choice
                // made.
                preferences.saveRate(getApplicationContext(), "RATE", false);
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The buttons are looked up after show() because the dialog builds them when it is shown;
        // before that getButton returns null.
        Button btn1 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
        Button btn2 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
    }

    /*-----------------------init----------------------*/
    ImageView gift_imageview;
    /**
     * Pulse animation on the gift icon, kept as a field so onDestroy can cancel it.
     */
    AnimatorSet scaleDown;

    private void init() {

        status_view_toolbar = findViewById(R.id.status_view_toolbar);
        setSupportActionBar(status_view_toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        custom_viewpager = findViewById(R.id.custom_viewpager);
        custom_viewpager.setPagingEnabled(false);

        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);
        btn_copy = findViewById(R.id.btn_copy);
        btn_share = findViewById(R.id.btn_share);

        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        circle_progress_fill_in_arc.setVisibility(View.GONE);

        // Finds the toolbar child TextView whose text equals the activity title, gives it the
        // asset font at size 22, and stops at the first match.
        int childCount = status_view_toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = status_view_toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = ((TextView) view);
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat-regular_5.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(22);
                    break;
                }
            }
        }

        // The last category's statuses must not stand in for this one's, online until the request
        // answers, offline when nothing is cached.
        statuses = new ArrayList<String>();
        // Online, the pager gets no adapter until the request succeeds; if it fails, the pager
        // stays without one.
        if (Constant.isNetworkAvailable(getApplicationContext()) == true) {
            getEnglishStatus();
        } else {
            // The cached JSON is written by onSuccess under the same key. When nothing is stored,
            // the list stays empty and the adapter has no pages.
            if (!preferences.getAllData(getApplicationContext(), String.valueOf(categoryId)).equalsIgnoreCase("")) {
                statuses = gson.fromJson(preferences.getAllData(getApplicationContext(), String.valueOf(categoryId)), statusListType);
            }
            SlidingTextAdapter slidingTextAdapter = new SlidingTextAdapter(getApplicationContext(), statuses);
            custom_viewpager.setAdapter(slidingTextAdapter);
        }
        gift_imageview = status_view_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);
        // Scales down to 0.8 and back, 1000 ms each way, until onDestroy. X and Y run together in
        // the AnimatorSet below.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(gift_imageview, "scaleX", 0.8f);
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setDuration(1000);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(gift_imageview, "scaleY", 0.8f);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setDuration(1000);
        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on the gift icon hands this activity to AdsLibrary.startADs.
                AdsLibrary.startADs(StatusViewActivity.this);
            }
        });
        scaleDown = new AnimatorSet();
        scaleDown.play(scaleXAnimator).with(scaleYAnimator);
        scaleDown.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        scaleDown.cancel();
    }

    /*-----------------------Click----------------------*/
    private void click() {

        status_view_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(10) returns 0 to 9, so an interstitial is requested on about one tap in
                // ten, while the banner is reloaded on every tap.
                Random rn = new Random();
                int num = rn.nextInt(10);
                Log.d("Advert random", "Ads num :- " + num);
                if (num == 1) {
                    AdGoogleLoard();
                }
                // The bar is hidden before the new AdView loads; bannerHandler shows it again
                // after the load.
                adBar.setVisibility(View.GONE);
                LoadBannerAd(adBar);

                if (statuses.size() >= custom_viewpager.getCurrentItem()) {
                    custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() + 1);
                }
                // The title is 1-based: moving from item 2 to item 3 of a 10-item list shows "4 /
                // 10".
                status_view_toolbar.setTitle((custom_viewpager.getCurrentItem() + 1) + " / " + statuses.size());
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random rn = new Random();
                int num = rn.nextInt(10);
                Log.d("Advert random", "Ads num :- " + num);
                if (num == 1) {
                    AdGoogleLoard();
                }
                adBar.setVisibility(View.GONE);
                LoadBannerAd(adBar);
                // Stops at the first page, so a tap at item 0 leaves the title at "1 / n".
                if (custom_viewpager.getCurrentItem() != 0) {
                    custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() - 1);
                }
                status_view_toolbar.setTitle((custom_viewpager.getCurrentItem() + 1) + " / " + statuses.size());
            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random rn = new Random();
                int num = rn.nextInt(10);
                Log.d("Advert random", "Ads num :- " + num);
                if (num == 1) {
                    AdGoogleLoard();
                }
                adBar.setVisibility(View.GONE);
                LoadBannerAd(adBar);
                ClipboardManager clipboard;
                // The current item indexes the list directly, so nothing is copied while the list
                // is empty (offline with no cache, or before the request has answered).
                if (statuses.isEmpty()) {
                    return;
                }
                // Html.fromHtml turns the status's markup into styled text, so the clipboard
                // receives the rendered text rather than the raw markup.
                String textToBeCopied = statuses.get(custom_viewpager.getCurrentItem());
                // From Honeycomb on, the content ClipboardManager takes a ClipData; older releases
                // use the text ClipboardManager's setText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label", Html.fromHtml(textToBeCopied));
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    textClipboard.setText(Html.fromHtml(textToBeCopied));
                }
                Toast.makeText(getApplicationContext(), "Text copied", Toast.LENGTH_LONG).show();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random rn = new Random();
                // nextInt(3) returns 0 to 2, so sharing requests an interstitial on about one tap
                // in three.
                int num = rn.nextInt(3);
                Log.d("Advert random", "Ads num :- " + num);
                if (num == 1) {
                    AdGoogleLoard();
                }
                adBar.setVisibility(View.GONE);
                LoadBannerAd(adBar);
                if (statuses.isEmpty()) {
                    return;
                }
                Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                // Two newlines are placed before the rendered status in the shared text.
                shareintent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Html.fromHtml(statuses.get(custom_viewpager.getCurrentItem())));
                // createChooser makes the system show an app picker each time instead of a
                // remembered default.
                startActivity(Intent.createChooser(shareintent, "Share with"));
            }
        });
    }

    /**
     * Fetches the current category's statuses asynchronously; the callbacks run on the main
     * thread, replace statuses, cache it, install a new adapter and set the title.
     */
    public void getEnglishStatus() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // 60000 ms is a 60-bannerHandler timeout.
        client.setTimeout(60000);
        Log.d("TAG", "getEnglishStatus: "+categoryId+"1");
        // categoryId is the static field, so the request uses whatever category was last set.
        client.get("http://status-api.example/avg/status_services/statuslist.php?catid=" + categoryId + "&appid=english_status", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner shows while the request is running; both onSuccess and onFailure
                // hide it.
                circle_progress_fill_in_arc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                Log.d("TAG", "getpostedImage   " + s);
                // The body is parsed as EnglishStatus, and each post's statusdesc is kept in the
                // posts' order; no other post field is used.
                EnglishStatus englishStatus = gson.fromJson(s, EnglishStatus.class);
                statuses = new ArrayList<String>();
                for (int position = 0; position < englishStatus.getPosts().size(); position++) {
                    statuses.add(englishStatus.getPosts().get(position).getStatusdesc());
                }
                // Cached under the category number so that init can show this same list when
                // offline.
                preferences.setAllData(getApplicationContext(), String.valueOf(categoryId), gson.toJson(statuses));
                SlidingTextAdapter slidingTextAdapter = new SlidingTextAdapter(getApplicationContext(), statuses);
                custom_viewpager.setAdapter(slidingTextAdapter);
                // The title is set only when there is at least one status, so 25 posts give "1 /
                // 25"; an empty reply leaves the title as it was.
                if (statuses != null && statuses.size() != 0){
                    getSupportActionBar().setTitle("1" + " / " + statuses.size());
                }

                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // On failure, statuses stays the empty list set in init and no adapter is
                // installed, so copy and share return early.
                Log.d("TAG", "onSuccess213:xz " + error);
                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it reports loaded; if loading
     * fails, nothing is shown. ToastAdListener's callbacks are empty, so the super calls add
     * nothing.
     */
    public void AdGoogleLoard() {
        final InterstitialAd interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.Eye_Protector_intertial));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(this) {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }


    FrameLayout adBar;
    /*
	 * AdMob
	 */
    AdView adView;
    /**
     * Replaced on each LoadBannerAd call; its callback is what makes adBar visible.
     */
    Handler bannerHandler;

    /**
     * Loads a fresh banner into frame. The bar appears only when a message with what 121 reaches
     * bannerHandler, which is handed to the banner's listener.
     */
    public void LoadBannerAd(FrameLayout frame) {
        bannerHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        // The previous banner is destroyed before a new one replaces it in the field.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(this, bannerHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // Each call replaces the frame's AdView, destroying the old one, and centres the new one
        // horizontally.
        frame.removeAllViews();
        frame.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");
    }
}
