/*
 * Shows one page's slice of wallpapers in a three-column GridView. On a tap, it turns the tapped
 * cell into an index in the full list. The owner must call loadData or loadLatestData, and
 * setPage, before the view is created. A non-null latest_walls selects latest mode in both the
 * adapter and the click listener; otherwise hd_wallpapers is read.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obtenor.Washington.whatsup.dpstatus.R;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.HD_WALLPAPER;
import com.Obtenor.Washington.whatsup.dpstatus.Util.Dp.Latest_wall;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page of DpCategoryDataActivity's pager: up to six wallpapers, shown as the grid rows are. A
 * tap opens ViewPagerActivity at that wallpaper's place in the whole list.
 */
public class LoadMoreFragment extends Fragment {

    /**
     * Wallpapers per page. The page's first cell is index page * PAGE_SIZE in the full list, so
     * this must match the size the pages were cut to.
     */
    static final int PAGE_SIZE = 6;

    private ArrayList<HD_WALLPAPER> hd_wallpapers;
    private ArrayList<Latest_wall> latest_walls;
    /**
     * The whole lists the slices come from, handed to the viewer so it can page beyond this slice.
     */
    private ArrayList<HD_WALLPAPER> allHdWallpapers;
    private ArrayList<Latest_wall> allLatestWalls;
    private int page;

    public void loadData(ArrayList<HD_WALLPAPER> hd_wallpapers) {
        this.hd_wallpapers = hd_wallpapers;
    }

    public void loadLatestData(ArrayList<Latest_wall> latest_walls) {
        this.latest_walls = latest_walls;
    }

    /**
     * Needed before any tap. Until it is called, page is 0 and both full lists are null, and the
     * click listener would pass those on.
     */
    public void setPage(ArrayList<HD_WALLPAPER> allHdWallpapers, ArrayList<Latest_wall> allLatestWalls, int page) {
        this.allHdWallpapers = allHdWallpapers;
        this.allLatestWalls = allLatestWalls;
        this.page = page;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        gridView.setAdapter(new PageAdapter(inflater));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is the page's offset plus the cell: on page 1, cell 1 gives 1 * 6 + 1
                // = 7, the eighth wallpaper. The list and index go to an instance built here, and
                // the screen is then started through a plain Intent with no extras.
                ViewPagerActivity viewPagerActivity = new ViewPagerActivity();
                if (latest_walls != null) {
                    viewPagerActivity.setOtherArrayListData(page * PAGE_SIZE + position, allLatestWalls);
                } else {
                    viewPagerActivity.setArrayListData(page * PAGE_SIZE + position, allHdWallpapers);
                }
                startActivity(new Intent(getActivity(), ViewPagerActivity.class));
            }
        });
        return gridView;
    }

    private class PageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        PageAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Counts the slice, not the full list, so the last page of a list of 8 shows 8 - 6 = 2
            // cells.
            return latest_walls != null ? latest_walls.size() : hd_wallpapers.size();
        }

        @Override
        public Object getItem(int position) {
            return latest_walls != null ? latest_walls.get(position) : hd_wallpapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the grid offers no recycled view. The two views are looked
            // up again on every call, since no holder is kept.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_dp_category, parent, false);
            }
            ImageView dp_category_image = convertView.findViewById(R.id.dp_category_image);
            TextView dp_category_name = convertView.findViewById(R.id.dp_category_name);
            String image = latest_walls != null ? latest_walls.get(position).getWallpaper_image() : hd_wallpapers.get(position).getWallpaper_image();
            String views = latest_walls != null ? latest_walls.get(position).getTotal_views() : hd_wallpapers.get(position).getTotal_views();
            // Glide bound to the fragment drops the load when the fragment goes. The placeholder
            // shows until the image arrives, with no fade.
            Glide.with(LoadMoreFragment.this).load(image).placeholder(R.drawable.place_holder).dontAnimate().into(dp_category_image);
            // Shows the count as text, so 42 becomes "42 Views".
            dp_category_name.setText(views + " Views");
            return convertView;
        }
    }
}
