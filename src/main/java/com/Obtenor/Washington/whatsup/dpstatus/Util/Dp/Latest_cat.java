/*
 * Holds one category's id, name, full image and thumbnail image, all as strings. No setters are
 * shown, so each value is only read through its getter.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util.Dp;

public class Latest_cat
{
    private String cid;

    private String category_name;

    private String category_image;

    private String category_image_thumb;

    public String getCid ()
    {
        return cid;
    }

    public String getCategory_name ()
    {
        return category_name;
    }

    public String getCategory_image ()
    {
        return category_image;
    }

    public String getCategory_image_thumb ()
    {
        return category_image_thumb;
    }
}
