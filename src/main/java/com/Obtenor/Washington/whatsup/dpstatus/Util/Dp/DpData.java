/*
 * Top-level object that DpCategoryActivity parses the server response into with Gson. Its single
 * HD_WALLPAPER field carries the nested HDWallpaper that holds both lists.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util.Dp;

public class DpData
{
    private HDWallpaper HD_WALLPAPER;

    public HDWallpaper getHD_WALLPAPER ()
    {
        return HD_WALLPAPER;
    }

    public void setHD_WALLPAPER (HDWallpaper HD_WALLPAPER)
    {
        this.HD_WALLPAPER = HD_WALLPAPER;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [HDWallpaper = "+HD_WALLPAPER+"]";
    }
}
