/*
 * Holds the two lists read from a response: latest_cat fills the category grid and latest_wall
 * supplies the random header image. DpCategoryActivity also serializes each list on its own for
 * its offline cache. A field stays null when its key is absent from the JSON, and the getters
 * return the stored list itself.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util.Dp;

import java.util.ArrayList;

public class HDWallpaper {
    private ArrayList<Latest_wall> latest_wall;

    private ArrayList<Latest_cat> latest_cat;

    public ArrayList<Latest_wall> getLatest_wall ()
    {
        return latest_wall;
    }

    public void setLatest_wall (ArrayList<Latest_wall> latest_wall)
    {
        this.latest_wall = latest_wall;
    }

    public ArrayList<Latest_cat> getLatest_cat ()
    {
        return latest_cat;
    }

    public void setLatest_cat (ArrayList<Latest_cat> latest_cat)
    {
        this.latest_cat = latest_cat;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [latest_wall = "+latest_wall+", latest_cat = "+latest_cat+"]";
    }
}
