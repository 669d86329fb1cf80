/*
 * Holds one wallpaper's image address and view count as strings, read only through its two
 * getters.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util.Dp;

public class HD_WALLPAPER
{
    private String wallpaper_image;

    private String total_views;

    public String getWallpaper_image ()
    {
        return wallpaper_image;
    }

    public String getTotal_views ()
    {
        return total_views;
    }
}
