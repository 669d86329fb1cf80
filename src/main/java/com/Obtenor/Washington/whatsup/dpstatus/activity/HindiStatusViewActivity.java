/*
 * Shows the Hindi statuses of one category from the bundled SQLite database one at a time in a
 * pager, and the toolbar title tracks the position as "current / total". The previous and next
 * buttons move the pager and update that title. Copy and share act on the status at the pager's
 * current item after turning its HTML markup into text. Each button tap may also load and show an
 * interstitial ad by chance. A banner sits in a bar that stays hidden until its handler receives
 * message 121, and a pulsing gift icon opens the ad library's ads. The category comes from the
 * static categoryId, which setArrayListData sets and init reads.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.Obtenor.Washington.whatsup.dpstatus.adapter.SlidingTextAdapter;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.preferences;
import com.Obtenor.Washington.whatsup.dpstatus.db.SqlLiteDbHelper;
import com.Obtenor.Washington.whatsup.dpstatus.view.CustomViewPager;
import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class HindiStatusViewActivity extends AppCompatActivity {

    private Toolbar status_view_toolbar;
    private CustomViewPager custom_viewpager;
    private ProgressBar circle_progress_fill_in_arc;
    Handler bannerHandler;
    AdView adView;
    ImageView gift_imageview;
    AnimatorSet scaleDown;
    SqlLiteDbHelper dbHelper = new SqlLiteDbHelper(this);

    private ImageView btn_previous;
    private ImageView btn_next;
    private ImageView btn_copy;
    private ImageView btn_share;
    /**
     * Static, so a value set through setArrayListData on any instance is the one the next init
     * reads. It stays 0 until set.
     */
    private static int categoryId = 0;

    /**
     * Static list filled in init. The title, copy and share all index into it by the pager's
     * current item.
     */
    private static ArrayList<String> statuses = new ArrayList<>();

    /**
     * Only stores the category and does not reload the list. It takes effect on the next init, so
     * it must be called before onCreate runs.
     */
    public void setArrayListData(int categoryId) {

        this.categoryId = categoryId;

    }

    FrameLayout adBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statusviewactivity);

        InitAdsLibrary initAdsLibrary = new InitAdsLibrary(this);
        initAdsLibrary.getBannerData("banner");
        init();

        adBar = findViewById(R.id.addbar);
        // The bar stays hidden until the banner handler set up in LoadBannerAd gets a message with
        // what 121.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);

        click();
    }

    private void init() {

        // The rating dialog is shown on each creation, before the views below are looked up.
        displayRatingDialogue();

        status_view_toolbar = findViewById(R.id.status_view_toolbar);
        setSupportActionBar(status_view_toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        custom_viewpager = findViewById(R.id.custom_viewpager);
        // Paging is turned off here, and the toolbar title is updated only by the button handlers
        // in click.
        custom_viewpager.setPagingEnabled(false);
        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        circle_progress_fill_in_arc.setVisibility(View.GONE);

        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);

        btn_copy = findViewById(R.id.btn_copy);
        btn_share = findViewById(R.id.btn_share);

        dbHelper = new SqlLiteDbHelper(this);
        // The database is copied out of the assets before it is opened. An IOException is only
        // printed, and openDataBase still runs afterwards.
        try {
            dbHelper.CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDataBase();

        // The list is static, so drop entries left over from an earlier launch
        statuses.clear();
        // The category id is passed as a string along with the table name. The rows then live in
        // the list, so the database is closed straight after.
        statuses.addAll(dbHelper.GetMessageLIMIT(categoryId + "", "hindi_status"));
        dbHelper.close();

        for (int i = 0; i < statuses.size(); i++) {
            Log.d("TAG", "init: " + statuses.get(i));
        }

        // Copy and share read statuses at the pager's current item, so they rely on this adapter
        // showing the list in the same order.
        SlidingTextAdapter slidingTextAdapter = new SlidingTextAdapter(getApplicationContext(), statuses);
        custom_viewpager.setAdapter(slidingTextAdapter);

        // Searches the toolbar's children for the TextView whose text equals the activity title.
        // Only that view gets the asset font at size 22 sp, and the loop stops at the first match.
        for (int i = 0; i < status_view_toolbar.getChildCount(); i++) {

            View view = status_view_toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat-regular_5.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(22);
                    break;
                }
            }

        }

        // A category with 25 statuses starts at "1 / 25"; an empty one reads "1 / 0".
        getSupportActionBar().setTitle("1 / " + statuses.size());

        gift_imageview = status_view_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);

        // Scales to 0.8 and back, 1000 ms each way, repeating until onDestroy to draw attention to
        // the gift icon.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(gift_imageview,
                "scaleX", 0.8f);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setDuration(1000);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(gift_imageview,
                "scaleY", 0.8f);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setDuration(1000);

        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsLibrary.startADs(HindiStatusViewActivity.this);
            }
        });

        // Both axes play together, so the icon shrinks and grows evenly.
        scaleDown = new AnimatorSet();
        scaleDown.play(scaleX).with(scaleY);

        scaleDown.start();

    }

    public void displayRatingDialogue() {
        LayoutInflater li = LayoutInflater.from(HindiStatusViewActivity.this);
        final View promptsView = li.inflate(R.layout.lout_rate, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HindiStatusViewActivity.this, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        TextView title1 = promptsView.findViewById(R.id.title1);
        title1.setText("Love " + getResources().getString(R.string.app_name) + "?");
        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton("Rate 5 star",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The Play Store page is built from this app's own package name.
                                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                // Stores true under "RATE" when the user goes to rate, and the
                                // Cancel button stores false under the same key.
                                preferences.saveRate(getApplicationContext(), "RATE", true);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        preferences.saveRate(getApplicationContext(), "RATE", false);
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // AlertDialog.getButton returns the buttons only once the dialog has been shown, so the
        // colours are applied after show().
        Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
        Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        scaleDown.cancel();
    }

    private void click() {

        status_view_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(10) yields 0 to 9, so n == 1 loads an interstitial on about one tap in
                // ten. This happens before the page moves.
                int n = new Random().nextInt(10);
                Log.d("Advert random", "Ads num :- " + n);

                if (n == 1) {
                    AdGoogleLoard();
                }


                // From item 4 of 25 this moves to item 5, and the title below then reads "6 / 25".
                if (statuses.size() >= custom_viewpager.getCurrentItem()) {
                    custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() + 1);
                }

                // The title reads the pager's item after the move and adds one for 1-based
                // display.
                status_view_toolbar.setTitle((custom_viewpager.getCurrentItem() + 1) + " / " + statuses.size());

            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = new Random().nextInt(10);
                Log.d("Advert random", "Ads num :- " + n);

                if (n == 1) {
                    AdGoogleLoard();
                }

                // Nothing moves at the first item, so the title stays "1 / N".
                if (custom_viewpager.getCurrentItem() != 0) {
                    custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() - 1);
                }
                status_view_toolbar.setTitle((custom_viewpager.getCurrentItem() + 1) + " / " + statuses.size());

            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int n = new Random().nextInt(10);
                Log.d("Advert random", "Ads num :- " + n);

                if (n == 1) {
                    AdGoogleLoard();
                }

                // A category without statuses has nothing to copy.
                if (statuses.isEmpty()) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // API 11 and later use ClipData. Older platforms fall back to the text-only
                // android.text.ClipboardManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Html.fromHtml turns the stored markup into styled text, which becomes the
                    // clip content.
                    ClipData clip = ClipData.newPlainText("text label", Html.fromHtml(statuses.get(custom_viewpager.getCurrentItem())));
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard1 = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard1.setText(Html.fromHtml(statuses.get(custom_viewpager.getCurrentItem())));
                }

                Toast.makeText(getApplicationContext(), "Text copied", Toast.LENGTH_LONG).show();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(3) yields 0 to 2, so the share button loads an interstitial on about one
                // tap in three.
                int n = new Random().nextInt(3);
                Log.d("Advert random", "Ads num :- " + n);

                if (n == 1) {
                    AdGoogleLoard();
                }

                // The ad roll above has already happened, even when there is nothing to share.
                if (statuses.isEmpty()) {
                    return;
                }
                Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                // Two newlines are put before the status text, and the send intent is wrapped in a
                // chooser titled "Share with".
                shareintent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n" + Html.fromHtml(statuses.get(custom_viewpager.getCurrentItem())));
                startActivity(Intent.createChooser(shareintent, "Share with"));
            }
        });

    }

    public void LoadBannerAd(FrameLayout frame) {
        // The callback returns false, so Handler's own handleMessage also runs after it.
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 121 is the only message code acted on here; it reveals the hidden ad bar.
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        // The listener is handed bannerHandler, so messages sent through it reach the callback
        // above.
        adView.setAdListener(new BannerAdListner(this, bannerHandler));
        // The banner is wrapped to its own size and centred horizontally in the bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, layoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

    public void AdGoogleLoard() {
        // A new interstitial is created and loaded on every call, and nothing is kept for reuse.
        // It is shown as soon as it finishes loading, which may be after the user has moved on.
        final InterstitialAd interstitialAds = new InterstitialAd(HindiStatusViewActivity.this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.Eye_Protector_intertial));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Checks isLoaded before show, so the ad is shown only once it is actually ready.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only passed to the superclass listener, and no ad is shown.
                super.onAdFailedToLoad(errorCode);

            }
        });
    }
}
