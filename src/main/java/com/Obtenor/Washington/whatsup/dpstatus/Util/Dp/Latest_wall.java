/*
 * Holds one latest wallpaper's category image, wallpaper image and view count, all as strings and
 * read only through getters.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util.Dp;

public class Latest_wall
{
    private String category_image;

    private String wallpaper_image;

    private String total_views;

    public String getCategory_image ()
    {
        return category_image;
    }

    public String getWallpaper_image ()
    {
        return wallpaper_image;
    }

    public String getTotal_views ()
    {
        return total_views;
    }
}
