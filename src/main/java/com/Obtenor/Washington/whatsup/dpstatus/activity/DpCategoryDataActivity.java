/*
 * Shows the wallpapers of one category as a paged grid with next and previous arrows, along with a
 * banner ad, a pulsing gift icon and a rating dialog. init picks the data source: a list already
 * held in the static latest_walls, a fresh download for the category id from the Intent, or, when
 * offline, the JSON cached by the last download. The chosen list is cut into pages in
 * latestWallPages or wallpaperPages, which feed the view pager and set how far the arrows can
 * move. Tapping a grid item hands its position and list to ViewPagerActivity.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.DpCategoryData;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.HD_WALLPAPER;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.Latest_wall;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.Constant;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.preferences;
import com.Obtenor.Washington.whatsup.dpstatus.view.CustomViewPager;
import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.bumptech.glide.Glide;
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
import java.util.Random;

public class DpCategoryDataActivity extends AppCompatActivity {
    private Toolbar dp_category_toolbar;
    private String id;
    private String name;
    /**
     * Category wallpapers from the download or the cache. It is replaced in getDpCategory's
     * onSuccess and by the second adapter constructor, and it is passed on to every page and to
     * ViewPagerActivity.
     */
    private ArrayList<HD_WALLPAPER> dataEntities = new ArrayList<>();
    private ImageView next;
    private ImageView pre;
    private GridView data_category_data_grid;
    FrameLayout adBar;
    AdView adView;
    ImageView gift_imageview;
    AnimatorSet animSetXY;
    Handler bannerHandler;
    /**
     * Static, so a list passed to setData reaches the next instance of this screen; init empties
     * it for any category but the latest (-1). While it is non-empty, init skips both the network
     * and the cache.
     */
    private static ArrayList<Latest_wall> latest_walls = new ArrayList<>();
    /**
     * Replaces the shared static list, so it takes effect for whichever instance runs init next.
     * An id other than -1 in that instance's Intent discards it again.
     */
    public void setData(ArrayList<Latest_wall> latest_walls)
    {
        this.latest_walls = latest_walls;
    }
    private ProgressBar circle_progress_fill_in_arc;
    private CustomViewPager gridviewpager;
    /**
     * Maps a page index, counted from 0, to that page's slice of latest_walls. init fills it only
     * when the static list is non-empty, and its size bounds the next arrow.
     */
    private HashMap<Integer, ArrayList<Latest_wall>> latestWallPages= new HashMap<>();
    /**
     * Maps a page index to its slice of dataEntities, filled from the cache in init or from the
     * download. It is used whenever latestWallPages is empty.
     */
    private HashMap<Integer, ArrayList<HD_WALLPAPER>> wallpaperPages= new HashMap<>();
    private Gson gson = new Gson();
    /**
     * Gson needs this captured generic type to rebuild an ArrayList of HD_WALLPAPER from the
     * cached JSON, because a plain class literal would lose the element type.
     */
    Type wallpaperListType = new TypeToken<ArrayList<HD_WALLPAPER>>(){}.getType();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpcategorydataactivity);
        InitAdsLibrary initAds = new InitAdsLibrary(this);
        initAds.getBannerData("banner");
        adBar = findViewById(R.id.addbar) ;
        // Kept hidden until the banner handler receives message 121.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
        // init must run before click, because click attaches listeners to next, pre and the grid,
        // and init is where those views are looked up.
        init();
        click();
    }

    private void init()
    {
        dp_category_toolbar = findViewById(R.id.dp_category_toolbar);
        setSupportActionBar(dp_category_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // cat_id and cat_name come from the launching Intent. A missing extra leaves id null,
        // which still clears the static list below, and leaves name null, which makes the title
        // read null.
        id = getIntent().getStringExtra("cat_id");
        name = getIntent().getStringExtra("cat_name");
        // Only the -1 category keeps a list handed in through setData. Every other category starts
        // from an empty list, so the download or cache path below is taken.
        if (!"-1".equals(id)) latest_walls = new ArrayList<>();
        next = findViewById(R.id.next);
        pre = findViewById(R.id.pre);
        // Finds the toolbar's title TextView by matching its text against the activity title,
        // which is still in effect before setTitle(name) further down. Only the first match gets
        // the asset font at 18sp.
        for (int i = 0; i < dp_category_toolbar.getChildCount(); i++) {
            View view = dp_category_toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(),"fonts/montserrat-regular_5.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(18);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(""+name);
        gridviewpager = findViewById(R.id.gridviewpager);
        // Swiping between pages is turned off here, so the next and pre arrows in click() change
        // pages instead.
        gridviewpager.setPagingEnabled(false);
        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        circle_progress_fill_in_arc.setVisibility(View.GONE);
        circle_progress_fill_in_arc.setProgress(0);
        // Tints the spinner's indeterminate drawable with the primary colour. The bar stays hidden
        // until a download starts.
        circle_progress_fill_in_arc.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        data_category_data_grid = findViewById(R.id.data_category_data_grid);
        if(latest_walls.size() != 0) {
            DpCategoryDataAdapter dpCategoryDataAdapter = new DpCategoryDataAdapter(this);
            data_category_data_grid.setAdapter(dpCategoryDataAdapter);
            int i=0;
            ArrayList<Latest_wall> page;
            // group the wallpapers into pages of six
            for(int j=0;j<latest_walls.size();j++)
            {
                Log.d("TAG", "onSuccess12354556:latest "+i+"    "+j%LoadMoreFragment.PAGE_SIZE);
                // The page index advances each time j reaches a multiple of PAGE_SIZE other than
                // 0. With 14 items and a size of 6, items 0 to 5 go to page 0, items 6 to 11 to
                // page 1, and items 12 and 13 to page 2.
                if(j!=0&&j%LoadMoreFragment.PAGE_SIZE==0) {
                    i++;
                }
                // The first item of a page creates that page's list, and later items append to it.
                if(latestWallPages.containsKey(i)){
                    page = latestWallPages.get(i);
                    page.add(latest_walls.get(j));
                    latestWallPages.put(i,page);
                }else {
                    page = new ArrayList<>();
                    page.add(latest_walls.get(j));
                    latestWallPages.put(i,page);
                }
            }
            // Pages come from latestWallPages here, so the no-argument pager is used.
            setViewpager();
        }else if(Constant.isNetworkAvailable(getApplicationContext()))
        {
            // When online, a fresh download is always made and replaces the cache. The cached copy
            // is read only when there is no network.
            getDpCategory();
        }else {
            // The cache key is the simple class name plus the category id, for example
            // DpCategoryDataActivity7 for id 7, which is the same key getDpCategory writes. With
            // no stored text, the grid and pager stay empty.
            if (!preferences.getAllData(getApplicationContext(),getClass().getSimpleName()+id).equalsIgnoreCase("")) {
                dataEntities = gson.fromJson(preferences.getAllData(getApplicationContext(), getClass().getSimpleName()+id), wallpaperListType);
                int i = 0;
                ArrayList<HD_WALLPAPER> page;
                for (int j = 0; j < dataEntities.size(); j++) {
                    Log.d("TAG", "onSuccess12354556: " + i + "    " + j % LoadMoreFragment.PAGE_SIZE);
                    if (j != 0 && j % LoadMoreFragment.PAGE_SIZE == 0) {
                        i++;
                    }
                    if (wallpaperPages.containsKey(i)) {
                        page = wallpaperPages.get(i);
                        page.add(dataEntities.get(j));
                        wallpaperPages.put(i, page);
                    } else {
                        page = new ArrayList<>();
                        page.add(dataEntities.get(j));
                        wallpaperPages.put(i, page);
                    }
                }
                // The pager and the grid both read the same dataEntities list that was just cut
                // into pages.
                setViewpager(dataEntities);
                // This constructor also writes the list back into the outer dataEntities field.
                DpCategoryDataAdapter dpCategoryDataAdapter = new DpCategoryDataAdapter(this, dataEntities);
                data_category_data_grid.setAdapter(dpCategoryDataAdapter);
            }
        }
        gift_imageview = dp_category_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);
        // Scales to 0.8 and back over 1000 ms each way, until onDestroy. X and Y run together
        // through the set below.
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat( gift_imageview, "scaleX", 0.8f);
        objectAnimatorScaleX.setRepeatMode( ObjectAnimator.REVERSE);
        objectAnimatorScaleX.setRepeatCount( ObjectAnimator.INFINITE);
        objectAnimatorScaleX.setDuration(1000);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat( gift_imageview, "scaleY", 0.8f);
        objectAnimatorScaleY.setRepeatMode( ObjectAnimator.REVERSE);
        objectAnimatorScaleY.setRepeatCount( ObjectAnimator.INFINITE);
        objectAnimatorScaleY.setDuration(1000);
        // A tap on the gift icon passes this activity to the ads library's startADs.
        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsLibrary.startADs(DpCategoryDataActivity.this);
            }
        });
        animSetXY = new AnimatorSet();
        animSetXY.play(objectAnimatorScaleX).with(objectAnimatorScaleY);
        animSetXY.start();
        // The rating dialog opens every time init runs, whatever was saved under RATE earlier.
        displayRatingDialogue();
    }

    /**
     * Builds a cancellable dialog from lout_rate, titled with the app name. The positive button
     * opens this package's Play Store page and saves true under RATE, and the negative button
     * saves false. Dismissing the dialog any other way saves nothing.
     */
    public void displayRatingDialogue() {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.lout_rate, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
                R.style.MyAlertDialogStyle);

        alertDialogBuilder.setView(promptsView);

        TextView title1 = promptsView.findViewById(R.id.title1);
        title1.setText("Love " + getResources().getString(R.string.app_name) + "?");
        // set dialog message
        alertDialogBuilder.setCancelable(true)
                .setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,int id) {
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        preferences.saveRate(getApplicationContext(), "RATE", true);
                        dialog.cancel();
                    }
                })

                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        preferences.saveRate(getApplicationContext(), "RATE", false);
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // getButton is called after show() because the buttons exist only once the dialog has been
        // shown.
        final Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));

        final Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        animSetXY.cancel();
    }

    /**
     * Wires the two arrows, the toolbar's up arrow and grid taps. It relies on init having already
     * found these views.
     */
    private void click() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interstitial is requested only when the value is 1, so on roughly one tap in
                // ten.
                int num = new Random().nextInt(10); /*  this will be between 0 to 9*/
                Log.d("Advert random", "Ads num :- " + num);
                if (num == 1) {
                    AdGoogleLoard();
                }
                // Latest pages take priority whenever any exist; otherwise the category pages
                // bound the move. With no pages at all, size - 1 is -1, so the check fails and the
                // toast shows.
                if (latestWallPages.size() != 0) {
                    if (gridviewpager.getCurrentItem() < latestWallPages.size() - 1)
                        gridviewpager.setCurrentItem(gridviewpager.getCurrentItem() + 1);
                    else
                        Toast.makeText(getApplicationContext(), "No more Data", Toast.LENGTH_LONG).show();
                } else {
                    if (gridviewpager.getCurrentItem() < wallpaperPages.size() - 1)
                        gridviewpager.setCurrentItem(gridviewpager.getCurrentItem() + 1);
                    else
                        Toast.makeText(getApplicationContext(), "No more Data", Toast.LENGTH_LONG).show();
                }
            }
        });
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = new Random().nextInt(10); /*  this will be between 0 to 9*/
                Log.d("Advert random", "Ads num :- " + num);
                if (num == 1) {
                    AdGoogleLoard();
                }
                // Stops at page 0, and the previous arrow shows no message at the start.
                if (gridviewpager.getCurrentItem() != 0)
                    gridviewpager.setCurrentItem(gridviewpager.getCurrentItem() - 1);
            }
        });
        dp_category_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // position is the index within whichever list the grid is showing.
        data_category_data_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (latest_walls.size() != 0) {
                    // The list and position go through setters on a separately created
                    // ViewPagerActivity object rather than through the Intent, which carries no
                    // extras.
                    ViewPagerActivity viewPagerActivity = new ViewPagerActivity();
                    viewPagerActivity.setOtherArrayListData(position, latest_walls);
                    startActivity(new Intent(DpCategoryDataActivity.this, ViewPagerActivity.class));
                } else {
                    ViewPagerActivity viewPagerActivity = new ViewPagerActivity();
                    viewPagerActivity.setArrayListData(position, dataEntities);
                    startActivity(new Intent(DpCategoryDataActivity.this, ViewPagerActivity.class));
                }
            }
        });
    }

    /**
     * Feeds the plain grid from either latest_walls or the outer dataEntities, depending on which
     * constructor built it. getCount and getView read the outer fields on each call rather than a
     * copy.
     */
    public class DpCategoryDataAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Activity mContext;
        /**
         * True after the one-argument constructor, which uses the latest list, and false after the
         * two-argument one.
         */
        private boolean is_latest_wall = false;
        public DpCategoryDataAdapter(Activity context) {
            is_latest_wall =true;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            mContext = context;
        }
        public DpCategoryDataAdapter(Activity context,ArrayList<HD_WALLPAPER> dataEntities) {
            is_latest_wall =false;
            // Overwrites the activity's dataEntities, so the grid and any later page or
            // ViewPagerActivity hand-off use this list.
            DpCategoryDataActivity.this.dataEntities = dataEntities;
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            mContext = context;
        }

        @Override
        public int getCount() {
            return is_latest_wall ? latest_walls.size() : dataEntities.size();
        }
        @Override
        public Object getItem(int position) {
            return is_latest_wall ? latest_walls.get(position) : dataEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            // A row is inflated only when no recycled view is offered. Recycled rows keep their
            // holder in the tag, which saves repeating the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_dp_category, null);
                holder = new viewHolder();
                holder.dp_category_image = convertView.findViewById(R.id.dp_category_image);
                holder.dp_category_name = convertView.findViewById(R.id.dp_category_name);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            if(is_latest_wall) {
                // Glide shows the placeholder until the image loads, and dontAnimate turns off its
                // transition. The label reads the view count followed by Views, for example 250
                // Views.
                Glide.with(mContext).load(latest_walls.get(position).getWallpaper_image()).placeholder(R.drawable.place_holder).dontAnimate().into(holder.dp_category_image);
                holder.dp_category_name.setText(latest_walls.get(position).getTotal_views() + " Views");
            }else
            {
                Glide.with(mContext).load(dataEntities.get(position).getWallpaper_image()).placeholder(R.drawable.place_holder).dontAnimate().into(holder.dp_category_image);
                holder.dp_category_name.setText(dataEntities.get(position).getTotal_views() + " Views");

            }
            return convertView;
        }

        public class viewHolder {
            private ImageView dp_category_image;
            private TextView dp_category_name;
        }
    }
    /**
     * Builds pages from latestWallPages: each index gets a new LoadMoreFragment holding its slice,
     * both full lists and its position. FragmentStatePagerAdapter can drop off-screen fragments
     * and call getItem again to recreate them.
     */
    public void setViewpager()
    {
        Log.d("TAG", "getGridViewAdapter12:grif "+latest_walls.size());
        FragmentManager fm = getSupportFragmentManager();
        gridviewpager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return latestWallPages.size();
            }

            @Override
            public Fragment getItem(int position) {
                LoadMoreFragment loadMoreFragment = new LoadMoreFragment();
                loadMoreFragment.loadLatestData(latestWallPages.get(position));
                loadMoreFragment.setPage(dataEntities,latest_walls,position);
                Log.e("TAG", "getItem:position "+position );
                return loadMoreFragment;
            }
        });
        // Always starts at the first page, even when the adapter is replaced.
        gridviewpager.setCurrentItem(0);
    }
    /**
     * Same as the no-argument version, but the pages come from wallpaperPages. The given list, not
     * the field, is passed to every page.
     */
    public void setViewpager(final ArrayList<HD_WALLPAPER> dataEntities)
    {
        Log.d("TAG", "getGridViewAdapter12: "+wallpaperPages.size());
        FragmentManager fm = getSupportFragmentManager();
        gridviewpager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return wallpaperPages.size();
            }

            @Override
            public Fragment getItem(int position) {
                LoadMoreFragment loadMoreFragment = new LoadMoreFragment();
                loadMoreFragment.loadData(wallpaperPages.get(position));
                loadMoreFragment.setPage(dataEntities,latest_walls,position);
                return loadMoreFragment;
            }
        });
        gridviewpager.setCurrentItem(0);
    }
    /**
     * Downloads this category's wallpapers with a 60000 ms (60 s) timeout. The callbacks drive the
     * spinner, the page map, the cache and both adapters.
     */
    public void getDpCategory() {
        RequestParams requestParams = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(60000);
        asyncHttpClient.get("http://api.example/dpnstatus//api2.php?cat_id="+id, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner shows for the whole request and is hidden again after success or
                // failure.
                circle_progress_fill_in_arc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // new String(bytes) decodes the response with the platform default charset.
                String response = new String(bytes);
                Log.d("TAG", "getpostedImage   " + response);
                try {
                    // Any exception thrown in this block is caught and dropped. That leaves the
                    // grid and pager as they were, and the spinner is still hidden afterwards.
                    DpCategoryData dpCategoryData = gson.fromJson(response,DpCategoryData.class);
                    dataEntities = dpCategoryData.getHD_WALLPAPER();
                    int j=0;
                    ArrayList<HD_WALLPAPER> temp = new ArrayList<>();
                    for(int i1=0;i1<dataEntities.size();i1++)
                    {
                        Log.d("TAG", "onSuccess12354556: "+j+"    "+i1%LoadMoreFragment.PAGE_SIZE);
                        if(i1!=0&&i1%LoadMoreFragment.PAGE_SIZE==0) {
                            j++;
                        }
                        if(wallpaperPages.containsKey(j)){
                            temp = wallpaperPages.get(j);
                            temp.add(dataEntities.get(i1));
                            wallpaperPages.put(j,temp);
                        }else {
                            temp = new ArrayList<>();
                            temp.add(dataEntities.get(i1));
                            wallpaperPages.put(j,temp);
                        }
                    }
                    // Stores the list as JSON under the same key init reads when offline, so the
                    // last successful download is what shows without a network.
                    preferences.setAllData(getApplicationContext(),DpCategoryDataActivity.this.getClass().getSimpleName()+id,gson.toJson(dpCategoryData.getHD_WALLPAPER()));
                    DpCategoryDataAdapter dpCategoryDataAdapter = new DpCategoryDataAdapter(DpCategoryDataActivity.this, dpCategoryData.getHD_WALLPAPER());
                    data_category_data_grid.setAdapter(dpCategoryDataAdapter);
                    setViewpager(dataEntities);
                } catch (Exception e) {
                }
                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.d("TAG", "onSuccess213:xz " + throwable);
                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Builds a new interstitial on every call and shows it as soon as it has loaded. A failed load
     * goes only to the listener's base handler, so nothing is shown.
     */
    public void AdGoogleLoard() {
        InterstitialAd interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.Eye_Protector_intertial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(this){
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
    /**
     * Adds a smart banner, centred horizontally, to the frame and starts loading it. The frame
     * stays hidden until BannerAdListner, which is given bannerHandler, leads to message 121.
     */
    public void LoadBannerAd(FrameLayout frame) {
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(this, bannerHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, params);
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");
    }
}
