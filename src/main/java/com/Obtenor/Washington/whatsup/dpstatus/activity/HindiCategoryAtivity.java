/*
 * Lists Hindi status categories read from a local SQLite database and, on a tap, opens
 * HindiStatusViewActivity for the chosen category's id. init copies the database from assets
 * through SqlLiteDbHelper, opens it, reads the hindi_cat categories and closes it. It then builds
 * status_cat from those categories in the same order, so a row's position also indexes
 * categorylist. The screen reuses the English screen's layout, toolbar styling and pulsing gift
 * icon, which starts the ads library when tapped. The progress bar is only hidden, because loading
 * is local and finishes inside onCreate.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.db.CatagoryList;
import com.Obtenor.Washington.whatsup.dpstatus.db.SqlLiteDbHelper;
import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;

import java.io.IOException;
import java.util.ArrayList;

public class HindiCategoryAtivity extends AppCompatActivity {

    ImageView gift_imageview;
    AnimatorSet bouncer;
    private Toolbar status_toolbar;
    private ListView english_status_cate;
    /**
     * Rows as returned by GetCategory; position i in the list view is categorylist.get(i), and the
     * item click reads the category id from it.
     */
    private ArrayList<CatagoryList> categorylist;
    /**
     * Created when the activity object is constructed and replaced in init before any use.
     */
    private SqlLiteDbHelper dbHelper = new SqlLiteDbHelper(this);
    private ProgressBar circle_progress_fill_in_arc;
    private ArrayList<String> status_cat = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as EnglishStatusCategoryActivity, so the views are found by the same ids.
        setContentView(R.layout.englishstatuscategoryactivity);
        InitAdsLibrary initAdsLibrary = new InitAdsLibrary(this);
        initAdsLibrary.getBannerData("banner");

        init();
        click();
    }

    private void init() {
        status_toolbar = findViewById(R.id.status_toolbar);
        setSupportActionBar(status_toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        for (int i = 0; i < status_toolbar.getChildCount(); i++) {
            View view = status_toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // Same title lookup as the English screen but with a different font; the match
                // runs before setTitle below changes the text.
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat-regular_5.otf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(22);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Hindi Status");

        circle_progress_fill_in_arc = findViewById(R.id.circle_progress_fill_in_arc);
        circle_progress_fill_in_arc.setVisibility(View.GONE);

        circle_progress_fill_in_arc.setProgress(0);
        english_status_cate = findViewById(R.id.english_status_cate);


        dbHelper = new SqlLiteDbHelper(this);

        // A failed copy is only printed, and the open and query below run anyway.
        try {
            dbHelper.CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Open, query and close all run on the main thread inside onCreate, so the list is
        // complete before the adapter is set.
        dbHelper.openDataBase();
        categorylist = dbHelper.GetCategory("hindi_cat");
        dbHelper.close();

        // Keeps status_cat parallel to categorylist, with one entry per category in the same
        // order; the item click depends on this.
        for (int i = 0; i < categorylist.size(); i++) {
            Log.e("TAG", "init: " + categorylist.get(i).getCategoryid());
            status_cat.add(categorylist.get(i).getCategory());

        }
        HindiStatusAdapter hindiStatusAdapter = new HindiStatusAdapter(this, status_cat);
        english_status_cate.setAdapter(hindiStatusAdapter);

        gift_imageview = status_toolbar.findViewById(R.id.gift_imageview);
        gift_imageview.setImageResource(R.drawable.git_icon);

        // Same pulse as the English screen: scale 1.0 → 0.8 → 1.0, 1000 ms per leg, repeating
        // until onDestroy.
        ObjectAnimator animscaleX = ObjectAnimator.ofFloat(gift_imageview, "scaleX", 0.8f);
        animscaleX.setRepeatMode(ValueAnimator.REVERSE);
        animscaleX.setRepeatCount(ValueAnimator.INFINITE);
        animscaleX.setDuration(1000);

        ObjectAnimator animscaleY = ObjectAnimator.ofFloat(gift_imageview, "scaleY", 0.8f);
        animscaleY.setRepeatMode(ValueAnimator.REVERSE);
        animscaleY.setRepeatCount(ValueAnimator.INFINITE);
        animscaleY.setDuration(1000);
        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsLibrary.startADs(HindiCategoryAtivity.this);
            }
        });
        bouncer = new AnimatorSet();
        bouncer.play(animscaleX).with(animscaleY);
        bouncer.start();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is stopped here or it would keep this screen alive.
        bouncer.cancel();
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

                // The id is handed over through setArrayListData on a separately created object;
                // the Intent carries no extras.
                HindiStatusViewActivity details = new HindiStatusViewActivity();
                details.setArrayListData(categorylist.get(position).getCategoryid());
                startActivity(new Intent(HindiCategoryAtivity.this, HindiStatusViewActivity.class));

            }
        });
    }

    /**
     * Same row adapter as EnglishStatusAdapter: one TextView per string, holding the caller's list
     * itself.
     */
    public class HindiStatusAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Activity mContext;
        private ArrayList<String> dataEntities = new ArrayList<>();

        public HindiStatusAdapter(Activity context, ArrayList<String> dataentity) {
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

            // Caches the row's TextView in the tag when the row is first inflated; recycled rows
            // read it back from the tag.
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.row_english_status, null);
                holder.english_status = convertView.findViewById(R.id.english_status);
                convertView.setTag(holder);

            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.english_status.setText("" + dataEntities.get(position));
            return convertView;
        }

        public class viewHolder {
            private TextView english_status;
        }
    }
}
