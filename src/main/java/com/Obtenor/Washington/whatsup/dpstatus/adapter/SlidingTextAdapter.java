/*
 * Shows one status a page as a centred TextView, built fresh in instantiateItem and removed again
 * in destroyItem, with the view serving as its own key.
 */
package com.Obtenor.Washington.whatsup.dpstatus.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One status a page, its HTML rendered.
 */
public class SlidingTextAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held as given, not copied, so a change to it shows only after notifyDataSetChanged.
     */
    private ArrayList<String> statuses;

    public SlidingTextAdapter(Context context, ArrayList<String> statuses) {
        this.context = context;
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Padding is in pixels, while text size 20 is in sp, the default unit of setTextSize.
        textView.setPadding(32, 32, 32, 32);
        textView.setTextSize(20);
        // Tags in the status are rendered as styles rather than shown as text.
        textView.setText(Html.fromHtml(statuses.get(position)));
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
