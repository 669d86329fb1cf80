/*
 * Shows a list of wallpaper images one page at a time and lets the user step through them, save
 * the current one or share it. The list and the start index sit in static fields that
 * setArrayListData or setOtherArrayListData write before the activity is created; init reads them
 * once and uses the latest list whenever it is non-empty. Saving and sharing both go through
 * downloadImage, which fetches into a package-named folder on external storage, and sharing then
 * resolves a MediaStore content URI through getImageContentUri. Button taps sometimes load an
 * interstitial ad, and a banner ad loads into a bar that stays hidden until its handler gets
 * message code 121.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.HD_WALLPAPER;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.Latest_wall;
import com.Obtenor.Washington.whatsup.dpstatus.adapter.SlidingImage_Adapter;
import com.Obtenor.Washington.whatsup.dpstatus.view.CustomViewPager;
import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ViewPagerActivity extends AppCompatActivity {
    private Toolbar image_view_toolbar;
    private CustomViewPager custom_viewpager;
    private ImageView btn_previous, btn_next, btn_download, btn_share;
    private ProgressBar circle_progress_fill_in_arc;
    /**
     * Static, so these outlive any one instance and carry data from the caller into the next
     * onCreate; whatever an earlier call left here is what init reads.
     */
    private static List<HD_WALLPAPER> hd_wallpapers = new ArrayList<>();
    private static ArrayList<Latest_wall> latest_walls = new ArrayList<>();
    /**
     * Only the starting page; after init, the pager's current item is what the buttons and
     * downloads use.
     */
    private static int position = 0;
    private ThinDownloadManager downloadManager;
    int downloadId;
    /**
     * Number of worker threads given to ThinDownloadManager, so up to four downloads can run at
     * once.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    ImageView gift_imageview;
    AnimatorSet animations;

    FrameLayout adBar;
    AdView adView;
    Handler bannerHandler;

    /**
     * Writes the static fields, so the values are shared by every instance of this activity. A
     * category's list empties the latest list, which would otherwise take priority.
     */
    public void setArrayListData(int position, List<HD_WALLPAPER> hd_wallpapers) {
        this.hd_wallpapers = hd_wallpapers;
        this.latest_walls = new ArrayList<>();
        this.position = position;
    }

    /**
     * Leaves hd_wallpapers as it was. Since init checks latest_walls first, a non-empty list
     * passed here wins, and an empty one makes init fall back to whatever hd_wallpapers holds.
     */
    public void setOtherArrayListData(int position, ArrayList<Latest_wall> latest_walls) {
        this.latest_walls = latest_walls;
        this.position = position;
    }


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpageractivity);

        new InitAdsLibrary(this).getBannerData("banner");
        adBar = findViewById(R.id.addbar);
        // Hidden at first, so no empty gap shows while the banner loads.
        adBar.setVisibility(View.GONE);
        // adBar must be assigned before this call, because the handler built in LoadBannerAd makes
        // the field visible, not the frame argument.
        LoadBannerAd(adBar);
        // init must run before click, since click attaches listeners to the buttons and toolbar
        // that init looks up.
        init();
        click();

    }

    private void init() {
        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        circle_progress_fill_in_arc.setVisibility(View.GONE);
        image_view_toolbar = findViewById(R.id.image_view_toolbar);
        setSupportActionBar(image_view_toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        custom_viewpager = findViewById(R.id.custom_viewpager);
        // Paging is turned off on the custom pager, so page changes are expected to come from the
        // buttons in click, which also refresh the title.
        custom_viewpager.setPagingEnabled(false);
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        btn_previous = findViewById(R.id.btn_previous);
        btn_next = findViewById(R.id.btn_next);
        btn_download = findViewById(R.id.btn_download);
        btn_share = findViewById(R.id.btn_share);
        // The latest list takes priority whenever it is non-empty. Its adapter is built with the
        // no-argument constructor and then filled through the method of the same name, while the
        // category list goes through the two-argument constructor.
        if (latest_walls.size() != 0) {
            SlidingImage_Adapter slidingImage_adapter = new SlidingImage_Adapter();
            slidingImage_adapter.SlidingImage_Adapter(getApplicationContext(), latest_walls);
            custom_viewpager.setAdapter(slidingImage_adapter);
        } else {
            SlidingImage_Adapter slidingImage_adapter = new SlidingImage_Adapter(getApplicationContext(), hd_wallpapers);
            custom_viewpager.setAdapter(slidingImage_adapter);
        }
        custom_viewpager.setCurrentItem(position);
        // Finds the toolbar's title view by matching its text to the activity title and gives it
        // the asset font at size 22. This runs before the title is replaced with the "n / m"
        // counter below, so the match is made against the original title.
        for (int i = 0; i < image_view_toolbar.getChildCount(); i++) {
            View view = image_view_toolbar.getChildAt(i);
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
        if (latest_walls.size() != 0) {
            // The sum is taken before the string joins, since Java evaluates left to right:
            // position 2 in a list of 10 gives "3 / 10", not "21 / 10".
            getSupportActionBar().setTitle(position + 1 + " / " + latest_walls.size());

        } else {
            getSupportActionBar().setTitle(position + 1 + " / " + hd_wallpapers.size());
        }

        // The gift icon sits inside the toolbar layout; tapping it hands off to
        // AdsLibrary.startADs.
        gift_imageview = image_view_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);

        // Each axis shrinks to 0.8 and back, 1000 ms each way, repeating until onDestroy; both are
        // played together below.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(gift_imageview,"scaleX",0.8f );
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setDuration(1000);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(gift_imageview,"scaleY",0.8f );
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setDuration(1000);

        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdsLibrary.startADs(ViewPagerActivity.this);
            }
        });

        animations =  new AnimatorSet();
        animations.play(scaleXAnimator).with(scaleYAnimator);

        animations.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        animations.cancel();
    }

    private void click() {
        image_view_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // nextInt(10) yields 0 to 9, so roughly one tap in ten tries to show an
                // interstitial before the page moves.
                int i = new Random().nextInt(10);
                Log.d("Advert random", "Ads num :- " + i);
                if (i == 1) {
                    AdGoogleLoard();
                }

                if(latest_walls.size()!=0) {
                    // Moves forward only while a later page exists. With 10 items, a tap on index
                    // 9 shows the toast instead, and the title is refreshed either way.
                    if(custom_viewpager.getCurrentItem() < latest_walls.size() - 1){
                        custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() + 1);
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "No more Data", Toast.LENGTH_LONG).show();
                    }

                    image_view_toolbar.setTitle(custom_viewpager.getCurrentItem() + 1 + " / " + latest_walls.size());
                }
                else
                {
                    if(custom_viewpager.getCurrentItem() < hd_wallpapers.size() - 1){
                        custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() + 1);
                    }else {
                        Toast.makeText(getApplicationContext(), "No more Data", Toast.LENGTH_LONG).show();
                    }
                    image_view_toolbar.setTitle(custom_viewpager.getCurrentItem() + 1 + " / " + hd_wallpapers.size());
                }
            }
        });
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int i = new Random().nextInt(10);
                Log.d("Advert random", "Ads num :- " + i);
                if (i == 1) {
                    AdGoogleLoard();
                }
                if(latest_walls.size()!=0) {
                    // Stops at the first page without a message, unlike the next button.
                    if (custom_viewpager.getCurrentItem() != 0) {
                        custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() - 1);
                    }

                    image_view_toolbar.setTitle(custom_viewpager.getCurrentItem() + 1 + " / " + latest_walls.size());
                }
                else
                {
                    if(custom_viewpager.getCurrentItem()!=0){
                        custom_viewpager.setCurrentItem(custom_viewpager.getCurrentItem() - 1);
                    }
                    image_view_toolbar.setTitle(custom_viewpager.getCurrentItem() + 1 + " / " + hd_wallpapers.size());
                }
            }
        });
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int i = new Random().nextInt(10);
                Log.d("Advert random", "Ads num :- " + i);
                if (i == 1) {
                    AdGoogleLoard();
                }
                // The spinner is shown before the download starts; downloadImage hides it on
                // completion, on failure, or at once if the file is already saved.
                circle_progress_fill_in_arc.setVisibility(View.VISIBLE);
                if (latest_walls.size() != 0) {
                    // Type 0 means save only. The URL comes from the pager's current item, not the
                    // static start position.
                    downloadImage(0, latest_walls.get(custom_viewpager.getCurrentItem()).getWallpaper_image());
                } else {
                    downloadImage(0, hd_wallpapers.get(custom_viewpager.getCurrentItem()).getWallpaper_image());
                }
            }
        });


        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Random r = new Random();
                // nextInt(3) yields 0 to 2, so sharing tries an ad about one time in three, more
                // often than the other buttons.
                int i = r.nextInt(3);
                Log.d("Advert random", "Ads num :- " + i);
                if (i == 1) {
                    AdGoogleLoard();
                }
                circle_progress_fill_in_arc.setVisibility(View.VISIBLE);
                if (latest_walls.size() != 0) {
                    downloadImage(3, latest_walls.get(custom_viewpager.getCurrentItem()).getWallpaper_image());
                } else {
                    downloadImage(3, hd_wallpapers.get(custom_viewpager.getCurrentItem()).getWallpaper_image());
                }
            }
        });
    }

    public void downloadImage(final int type, String path) {
        // Takes the text after the last slash as the file name: ".../walls/sunset.jpg" gives
        // "sunset.jpg", and a path with no slash gives -1 + 1 = 0, so the whole string is used.
        String picName = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + picName);
        // The folder works as a cache keyed only by file name: if a file of that name is already
        // there, nothing is fetched.
        if (!file.exists()) {
            Uri downloadUri = Uri.parse(path);
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName());
            // The destination sits inside this folder, so the folder is created before the request
            // is queued.
            dir.mkdirs();
            Uri destinationUri = Uri.parse(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + picName);
            Log.d("TAG", "onClick: " + destinationUri);
            // The request retries under the default policy, runs at high priority, and reports
            // back through the listener below, which hides the spinner and for type 3 goes on to
            // share.
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setDownloadListener(new DownloadStatusListener() {
                @Override
                public void onDownloadComplete(int id) {
                    Log.e("TAG", "onDownloadComplete: ");
                    circle_progress_fill_in_arc.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_LONG).show();
                    // Only a share request continues past the save; type 0 stops at the toast.
                    if (type == 3) {
                        shareImage(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + picName);
                    }
                }
                @Override
                public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                    Log.e("TAG", "onDownloadComplete: 12354    " + errorMessage);
                    // A failed download only hides the spinner and logs the message; no share is
                    // attempted.
                    circle_progress_fill_in_arc.setVisibility(View.GONE);
                }
                @Override
                public void onProgress(int id, long totalBytes, long downlaodedBytes, int progress) {
                    Log.e("TAG", "onDownloadComplete: 98746");
                }
            });
            // add queues the request and returns its id, which is kept in downloadId.
            downloadId = downloadManager.add(downloadRequest);
        } else {
            // With the file already present nothing is fetched, so the spinner goes: type 3
            // shares straight away and type 0 only reports it.
            circle_progress_fill_in_arc.setVisibility(View.GONE);
            if (type == 3) {
                shareImage(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + picName);
            }
            if (type == 0) {
                Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void shareImage(String imagePath) {


        File sharingImageFile = new File(imagePath);
        // Sharing apps get a MediaStore content URI rather than a file path. If the file is
        // missing, getImageContentUri returns null and the intent carries no stream.
        Uri contentUri = getImageContentUri(getApplicationContext(), sharingImageFile);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Inserting the image into the share intent as a stream with correct type
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        // Creating the chooser
        startActivity(Intent.createChooser(sharingIntent, "Share with:"));

    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and, if one
     * exists, builds its URI from the row id: id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
     */
    public static Uri getImageContentUri(Context context, File imageFile) {

        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        // The cursor is closed on both branches before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no row found, a new one is inserted only if the file exists, and the URI
            // returned by insert is used; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public void AdGoogleLoard() {

        // A new interstitial is created on every call, so each roll that hits 1 starts its own ad
        // request.
        final InterstitialAd interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.Eye_Protector_intertial));

        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it reports loaded, and isLoaded is checked again
                // first.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

        });
    }

    public void LoadBannerAd(final FrameLayout frame) {


        // The bar becomes visible only when a message with code 121 reaches this handler, which is
        // handed to the banner listener below. Returning false lets the Handler's own
        // handleMessage run as well.
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 121) {

                    adBar.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });


        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdListener(new BannerAdListner(ViewPagerActivity.this, bannerHandler));

        FrameLayout.LayoutParams params
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        // The ad view joins the hidden frame before loading, so it loads out of sight until the
        // handler reveals the bar.
        frame.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());

        System.out.println("admob called");
    }

}
