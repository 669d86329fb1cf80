package com.Obtenor.Washington.whatsup.dpstatus.db;

/**
 * One row of a category table: its id and its name.
 */
public class CatagoryList {
    private int categoryid;
    private String category;

    public CatagoryList(int categoryid, String category) {
        this.categoryid = categoryid;
        this.category = category;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getCategory() {
        return category;
    }
}
