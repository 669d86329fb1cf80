/*
 * Holds a list of posts. Each post carries one status text in statusdesc, and both are read only
 * through getters.
 */
package com.Obtenor.Washington.whatsup.dpstatus.Util;

import java.util.ArrayList;

public class EnglishStatus
{
    private ArrayList<Posts> posts;

    public ArrayList<Posts> getPosts ()
    {
        return posts;
    }

    public static class Posts
    {
        private String statusdesc;

        public String getStatusdesc ()
        {
            return statusdesc;
        }
    }
}
