/*
 * Screen that shows a grid of categories and a header image chosen at random from the latest
 * wallpapers, and opens DpCategoryDataActivity for whichever one is tapped. onCreate starts a
 * banner request, then runs init and click in that order. init sets up the toolbar and a pulsing
 * gift icon, then fills the screen. With a network connection it uses getDpCategory; otherwise it
 * reads the JSON that getDpCategory cached in preferences. The grid adapter writes its list into
 * the shared dataEntities field, and the item click handler looks up tapped positions in that same
 * field.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.DpData;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.Latest_cat;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.Latest_wall;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.Constant;
import com.Obtenor.Washington.whatsup.dpstatus.constatnt.preferences;
import com.Obtenor.Washington.whatsup.dpstatus.view.ExpandableGridView;
import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class DpCategoryActivity extends AppCompatActivity {

    private Toolbar dp_toolbar;
    /**
     * circle_progress_fill_in_arc tracks the network request, and circle_progress_fill_in_arc1
     * tracks the header image load.
     */
    private ProgressBar circle_progress_fill_in_arc, circle_progress_fill_in_arc1;
    private ExpandableGridView dp_category_gridview;
    private ImageView latest_dp;
    ImageView gift_imageview;
    /**
     * Kept as a field so onDestroy can cancel the endless pulse started in init.
     */
    AnimatorSet scaleDown;
    /**
     * Replaced whenever a DpCategoryAdapter is built, so it always matches what the grid shows and
     * what the item clicks index.
     */
    private ArrayList<Latest_cat> dataEntities = new ArrayList<>();
    /**
     * Source of the random header image and of the list handed on when the header is tapped.
     */
    private ArrayList<Latest_wall> latest_walls = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Gson needs these full generic types to build lists of Latest_wall and Latest_cat, because a
     * plain ArrayList class token loses the element type at runtime.
     */
    Type latestWallListType = new TypeToken<ArrayList<Latest_wall>>(){}.getType();
    Type latestCatListType = new TypeToken<ArrayList<Latest_cat>>(){}.getType();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpcategoryactivity);
        InitAdsLibrary initAdsLibrary=new InitAdsLibrary(this);
        initAdsLibrary.getBannerData("banner");
        // init must run before click, because click registers listeners on views that init looks
        // up and assigns to fields.
        init();
        click();
    }

    private void init() {
        dp_toolbar = findViewById(R.id.dp_toolbar);
        setSupportActionBar(dp_toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        circle_progress_fill_in_arc1 = findViewById(R.id.circle_progress_fill_in_arc1);

        // Finds the toolbar TextView whose text equals the activity title and gives it the bundled
        // font. This happens before setTitle("DP") below, so the match is against the title that
        // was in effect earlier.
        for (int i = 0; i < dp_toolbar.getChildCount(); i++) {
            View view = dp_toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat-regular_5.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    // The size is in scaled pixels (sp), the unit TextView uses for a plain float.
                    tv.setTextSize(18);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("DP");
        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        // Stays hidden until the request's onStart shows it.
        circle_progress_fill_in_arc.setVisibility(View.GONE);
        circle_progress_fill_in_arc.setProgress(0);
        // MULTIPLY tints both spinners with colorPrimary.
        circle_progress_fill_in_arc1.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        circle_progress_fill_in_arc.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        dp_category_gridview = findViewById(R.id.dp_category_gridview);
        latest_dp = findViewById(R.id.latest_dp);
        if (Constant.isNetworkAvailable(getApplicationContext())) {

            getDpCategory();
        } else {
            // Offline: fall back to the data cached by the last successful request
            if (!preferences.getAllData(getApplicationContext(),getClass().getSimpleName() + "cat").equalsIgnoreCase("") ||!preferences.getAllData(getApplicationContext(),getClass().getSimpleName() + "wall").equalsIgnoreCase("")){

                // The keys are the class simple name plus a suffix, for example
                // "DpCategoryActivity" + "cat", and they match the keys onSuccess writes.
                dataEntities = gson.fromJson(preferences.getAllData(getApplicationContext(),getClass().getSimpleName() + "cat"),latestCatListType);
                latest_walls = gson.fromJson(preferences.getAllData(getApplicationContext(),getClass().getSimpleName() + "wall"),latestWallListType);
                // The adapter constructor stores this list back into dataEntities.
                DpCategoryAdapter dpCategoryAdapter = new DpCategoryAdapter(this, dataEntities);
                dp_category_gridview.setAdapter(dpCategoryAdapter);
                // nextInt(size) gives an index from 0 to size - 1; for 5 cached wallpapers, that
                // is 0 to 4.
                Random random = new Random();
                // A cached empty wallpaper list has no picture to pick.
                if (latest_walls.isEmpty())
                    circle_progress_fill_in_arc1.setVisibility(View.GONE);
                else Glide
                        .with(this)
                        .load(latest_walls.get(random.nextInt(latest_walls.size())).getCategory_image())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Either outcome hides the header spinner. Returning false lets
                                // Glide go on with its usual handling of the target.
                                circle_progress_fill_in_arc1.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                circle_progress_fill_in_arc1.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(latest_dp);
            }
        }

        // The gift icon is looked up inside the toolbar's own view tree.
        gift_imageview=dp_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);
        // Scales from the current size down to 0.8 over 1000 ms. REVERSE with INFINITE then brings
        // it back up and repeats forever.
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
            public void onClick(View v) {
                AdsLibrary.startADs(DpCategoryActivity.this);
            }
        });

        scaleDown = new AnimatorSet();
        // play().with() runs both animators together, so the icon shrinks evenly on both axes.
        scaleDown.play(scaleXAnimator).with(scaleYAnimator);
        scaleDown.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        scaleDown.cancel();
    }

    private void click() {
        // The toolbar's up arrow acts like the back button.
        dp_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dp_category_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataEntities, which the adapter constructor set to the very
                // list the grid is showing.
                startActivity(new Intent(DpCategoryActivity.this, DpCategoryDataActivity.class)
                        .putExtra("cat_name", dataEntities.get(position).getCategory_name())
                        .putExtra("cat_id", dataEntities.get(position).getCid()));
            }
        });

        latest_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: "+ latest_walls.size());
                // Hands latest_walls over through setData on a new instance. It then launches the
                // screen with the name "Latest Dp" and the id "-1" rather than a category from the
                // list.
                DpCategoryDataActivity dpCategoryDataActivity=new DpCategoryDataActivity();
                dpCategoryDataActivity.setData(latest_walls);
                startActivity(new Intent(DpCategoryActivity.this, DpCategoryDataActivity.class)
                        .putExtra("cat_name","Latest Dp")
                        .putExtra("cat_id","-1"));
            }
        });
    }


    /**
     * Sends an asynchronous GET for the latest categories and wallpapers. On success it fills the
     * grid, caches both lists and loads a random header image; on failure it only hides the
     * request spinner.
     */
    public void getDpCategory() {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds: 60 * 1000 = 60000, one minute.
        client.setTimeout(60 * 1000);
        client.get("http://server.example/wallapps/dpnstatus/api2.php?latest", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The request spinner is hidden again in both onSuccess and onFailure.
                circle_progress_fill_in_arc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform's default charset.
                String str = new String(responseBody);
                Log.d("TAG", "getpostedImage   " + str);
                try {

                    // A response that cannot be parsed, or that lacks HD_WALLPAPER, throws inside
                    // this try and lands in the catch below.
                    DpData dpData = gson.fromJson(str, DpData.class);

                    DpCategoryAdapter dpCategoryAdapter = new DpCategoryAdapter(DpCategoryActivity.this, dpData.getHD_WALLPAPER().getLatest_cat());
                    dp_category_gridview.setAdapter(dpCategoryAdapter);
                    Random random = new Random();

                    // Replacing the field means a later header tap passes on the fresh list, not
                    // the old one.
                    latest_walls=dpData.getHD_WALLPAPER().getLatest_wall();

                    // Cache the response for offline use
                    preferences.setAllData(getApplicationContext(),DpCategoryActivity.this.getClass().getSimpleName() + "cat",gson.toJson(dpData.getHD_WALLPAPER().getLatest_cat()));
                    // The cache is written before the image is chosen, so it is kept even if that
                    // step throws. For example, an empty wallpaper list makes nextInt(0) throw
                    // IllegalArgumentException.
                    preferences.setAllData(getApplicationContext(),DpCategoryActivity.this.getClass().getSimpleName() + "wall",gson.toJson(dpData.getHD_WALLPAPER().getLatest_wall()));

                    Glide
                            .with(DpCategoryActivity.this)
                            .load(latest_walls.get(random.nextInt(latest_walls.size())).getCategory_image())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    circle_progress_fill_in_arc1.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    circle_progress_fill_in_arc1.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(latest_dp);
                } catch (Exception ex) {
                    // Any exception from parsing, setting up the grid, caching or choosing the
                    // image ends here and hides only the header spinner.
                    circle_progress_fill_in_arc1.setVisibility(View.GONE);
                }
                // Runs whether or not the try block threw.
                circle_progress_fill_in_arc.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("TAG", "onSuccess213:xz " + error);
                // Only the request spinner is hidden here. Cached data is read only in init's
                // offline branch.
                circle_progress_fill_in_arc.setVisibility(View.GONE);

            }
        });
    }

    /**
     * An inner class, so its constructor can write the activity's dataEntities, and getCount,
     * getItem and getView read from that shared field.
     */
    public class DpCategoryAdapter extends BaseAdapter {

        private Activity mContext;
        private LayoutInflater inflater;

        /**
         * The icon is picked by position, not by category data, so the order of categories in the
         * response decides which icon each row shows. There are 12 entries, at indices 0 to 11.
         */
        private int[] categoryIcons={
                R.drawable.positive,
                R.drawable.amazing,
                R.drawable.broken_heart,
                R.drawable.family,
                R.drawable.friendship,
                R.drawable.funny,
                R.drawable.ispirational,
                R.drawable.life,
                R.drawable.love,
                R.drawable.motivational,
                R.drawable.sad,
                R.drawable.smile
        };

        /**
         * The adapter keeps no list of its own. Whatever dataEntities holds later is what the grid
         * reports and draws.
         */
        public DpCategoryAdapter(Activity context, ArrayList<Latest_cat> dataEntities) {
            DpCategoryActivity.this.dataEntities = dataEntities;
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            viewHolder holder;
            // A row is inflated only when no recycled view is offered. Its child views are then
            // stored in a holder set as the tag, so reused rows skip findViewById.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.row_dp_category, null);
                holder = new viewHolder();

                holder.dp_category_image = convertView.findViewById(R.id.dp_category_image);
                holder.dp_category_name = convertView.findViewById(R.id.dp_category_name);

                convertView.setTag(holder);
            } else {

                holder = (viewHolder) convertView.getTag();
            }

            Log.d("TAG", "getView: " + dataEntities.get(position).getCategory_image() + "   " + dataEntities.get(position).getCategory_image_thumb());

            // Positions beyond the bundled icons fall back to the default image
            try {
                // Position 12 or higher is past the end of categoryIcons, so the index throws and
                // the catch sets the default image.
                holder.dp_category_image.setImageResource(categoryIcons[position]);
            }
            catch (Exception e)
            {
                holder.dp_category_image.setImageResource(R.drawable.latest);
            }

            // The concatenation always yields a String; a null name shows as the text "null".
            holder.dp_category_name.setText("" + dataEntities.get(position).getCategory_name());
            return convertView;
        }

        /**
         * Holds the two child views of one inflated row.
         */
        public class viewHolder {
            private ImageView dp_category_image;
            private TextView dp_category_name;
        }
    }
}
