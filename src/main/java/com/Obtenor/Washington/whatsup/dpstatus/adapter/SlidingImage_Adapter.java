/*
 * Copies a wallpaper list's image addresses into images. Each pager page then gets a new ImageView
 * that Glide fills from its address. A page's view is its own key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.Obtenor.Washington.whatsup.dpstatus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.HD_WALLPAPER;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.Latest_wall;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One full wallpaper image a page, from a category's list or from the latest list.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private Context context;
    /**
     * Filled from the list given, so later changes to that list are not seen here.
     */
    private ArrayList<String> images = new ArrayList<>();

    public SlidingImage_Adapter() {
    }

    public SlidingImage_Adapter(Context context, List<HD_WALLPAPER> hd_wallpapers) {
        this.context = context;
        for (HD_WALLPAPER hd_wallpaper : hd_wallpapers) {
            images.add(hd_wallpaper.getWallpaper_image());
        }
    }

    /**
     * Adds the latest list's addresses to images and sets the context. Having a void return, it is
     * a method rather than a constructor, so it must be called on an instance, such as one from
     * the no-argument constructor, before any page is made.
     */
    public void SlidingImage_Adapter(Context context, ArrayList<Latest_wall> latest_walls) {
        this.context = context;
        for (Latest_wall latest_wall : latest_walls) {
            images.add(latest_wall.getWallpaper_image());
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.place_holder).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
