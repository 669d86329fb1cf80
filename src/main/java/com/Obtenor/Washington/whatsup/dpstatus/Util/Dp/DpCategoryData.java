/*
 * Plain holder for a list of HD_WALLPAPER items under one field of the same name, with a getter, a
 * setter and a toString that prints the list.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util.Dp;

import java.util.ArrayList;

public class DpCategoryData {
    private ArrayList<HD_WALLPAPER> HD_WALLPAPER;

    public ArrayList<HD_WALLPAPER> getHD_WALLPAPER ()
    {
        return HD_WALLPAPER;
    }

    public void setHD_WALLPAPER (ArrayList<HD_WALLPAPER> HD_WALLPAPER)
    {
        this.HD_WALLPAPER = HD_WALLPAPER;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [HD_WALLPAPER = "+HD_WALLPAPER+"]";
    }
}
