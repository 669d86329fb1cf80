/*
 * Robolectric tests of the English status screens: the category list, which holds a fixed set of
 * names followed by categories from the feed, and the status viewer opened by tapping a row.
 * openList builds the list activity and waits until the feed has added rows. openCategory taps a
 * row, follows the StatusViewActivity that the tap starts, and waits until its toolbar shows the
 * first page. The tests then press the viewer's buttons and check the "page / total" title, the
 * pager index, the clipboard, the latest toast, the shared text and whether the screen is
 * finishing. The cases run after goOffline build StatusViewActivity directly, with no category
 * tapped.
 */
package com.Obtenor.Washington.whatsup.dpstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.Obtenor.Washington.whatsup.dpstatus.activity.EnglishStatusCategoryActivity;
import com.Obtenor.Washington.whatsup.dpstatus.activity.StatusViewActivity;
import com.Obtenor.Washington.whatsup.dpstatus.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** English statuses: the category list with the feed, a category's statuses, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class EnglishStatusTest extends AppTestSupport {
    private static EnglishStatusCategoryActivity openList() throws Exception {
        EnglishStatusCategoryActivity activity = Robolectric.buildActivity(EnglishStatusCategoryActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.english_status_cate);
        // The count must exceed the length of the fixed name array, so the wait ends only after at
        // least one feed category has been added after the fixed names.
        waitFor(() -> categories.getAdapter().getCount() > EnglishStatusCategoryActivity.category_name.length);
        return activity;
    }

    private static StatusViewActivity openCategory(int position) throws Exception {
        EnglishStatusCategoryActivity list = openList();
        ListView categories = list.findViewById(R.id.english_status_cate);
        // The view argument is null, and the position is passed as both position and id, so the
        // tap reaches the list's item-click listener as if that row had been touched.
        categories.performItemClick(null, position, position);
        StatusViewActivity screen = follow(list, StatusViewActivity.class);
        // The wait for a title beginning "1 / " lets the tests go on only after the viewer has
        // shown its first page with a total, not merely opened.
        waitFor(() -> title(screen).startsWith("1 / "));
        return screen;
    }

    private static String title(StatusViewActivity screen) {
        return ((Toolbar) screen.findViewById(R.id.status_view_toolbar)).getTitle().toString();
    }

    @Test
    public void listShowsFixedNamesThenFeedCategories() throws Exception {
        ListView categories = openList().findViewById(R.id.english_status_cate);
        // 14 is the 12 fixed names checked in the loop plus the two feed categories checked below.
        assertEquals(14, categories.getAdapter().getCount());
        for (int i = 0; i < 12; i++) {
            assertEquals(EnglishStatusCategoryActivity.category_name[i], categories.getAdapter().getItem(i));
        }
        // The two feed categories are compared as a set, so the test does not fix their order in
        // the list.
        assertEquals(new HashSet<>(Arrays.asList("Travel", "Coffee")),
                new HashSet<>(Arrays.asList(categories.getAdapter().getItem(12), categories.getAdapter().getItem(13))));
    }

    @Test
    public void categoryTapShowsItsStatusesOnePerPage() throws Exception {
        StatusViewActivity screen = openCategory(1);
        // Category 1 holds two statuses. The title starts at "1 / 2", next moves the pager to
        // index 1 and "2 / 2", and previous goes back to "1 / 2".
        assertEquals("1 / 2", title(screen));
        CustomViewPager pager = screen.findViewById(R.id.custom_viewpager);
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("2 / 2", title(screen));
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.btn_previous).performClick();
        assertEquals("1 / 2", title(screen));

        // Copy runs after stepping back, so it takes the status on page one.
        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals("Some words are best said with a rose.", clipboardText());
        // Each tap reloads the banner into the bar, which keeps only the newest.
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.addbar)).getChildCount());

        goOffline();
        // This viewer gets no category extras and is built after goOffline, yet its pager adapter
        // must still hold two pages.
        StatusViewActivity offline = Robolectric.buildActivity(StatusViewActivity.class).setup().get();
        assertEquals(2, ((CustomViewPager) offline.findViewById(R.id.custom_viewpager)).getAdapter().getCount());
    }

    @Test
    public void copyPutsRenderedStatusOnClipboard() throws Exception {
        StatusViewActivity screen = openCategory(0);
        screen.findViewById(R.id.btn_copy).performClick();
        // Copy gives category 0's first status as it is, without the two leading newlines that
        // share adds.
        assertEquals("Every love story is beautiful, but ours is my favourite.", clipboardText());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndShareDoNothingWhileNoStatusIsLoaded() {
        goOffline();
        checkCopyAndShareDoNothing(Robolectric.buildActivity(StatusViewActivity.class).setup().get());
    }

    @Test
    public void shareSendsCurrentStatus() throws Exception {
        StatusViewActivity screen = openCategory(0);
        // Stepping next first makes share send category 0's second status, which share prefixes
        // with two newlines.
        screen.findViewById(R.id.btn_next).performClick();
        screen.findViewById(R.id.btn_share).performClick();
        assertEquals("\n\nYou are my today and all of my tomorrows.", sharedText(screen));
    }

    @Test
    public void ratingDialogUpArrowAndBanner() throws Exception {
        StatusViewActivity screen = openCategory(0);
        checkRatingDialog(screen, () -> openCategory(0));
        waitFor(() -> screen.findViewById(R.id.addbar).getVisibility() == View.VISIBLE);
        clickUp(screen.findViewById(R.id.status_view_toolbar));
        // The up arrow finishes the viewer instead of starting another screen.
        assertTrue(screen.isFinishing());
    }
}
