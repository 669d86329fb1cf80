/*
 * Robolectric tests of the Hindi screens, whose categories and statuses come from a database file
 * that the app places in its database folder. openList builds the category activity and returns
 * its list. openCategory taps a row and follows the HindiStatusViewActivity that the tap starts.
 * Unlike the English tests, nothing here is awaited: the assertions come right after setup, so the
 * data must be in place by then. The tests cover the category order, paging through the "page /
 * total" title, copy and share, a database that is copied once and then reused, the rating dialog
 * and the up arrow.
 */
package com.Obtenor.Washington.whatsup.dpstatus;

import static com.Obtenor.Washington.whatsup.dpstatus.AppTestSupport.checkCopyAndShareDoNothing;
import static com.Obtenor.Washington.whatsup.dpstatus.AppTestSupport.checkRatingDialog;
import static com.Obtenor.Washington.whatsup.dpstatus.AppTestSupport.clickUp;
import static com.Obtenor.Washington.whatsup.dpstatus.AppTestSupport.clipboardText;
import static com.Obtenor.Washington.whatsup.dpstatus.AppTestSupport.follow;
import static com.Obtenor.Washington.whatsup.dpstatus.AppTestSupport.sharedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.Obtenor.Washington.whatsup.dpstatus.activity.HindiCategoryAtivity;
import com.Obtenor.Washington.whatsup.dpstatus.activity.HindiStatusViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Hindi statuses from the bundled database: categories, a category's statuses, copy and share. */
@RunWith(RobolectricTestRunner.class)
public class HindiStatusTest {

    private static ListView openList() {
        // The Hindi category screen uses the view id english_status_cate for its list.
        return Robolectric.buildActivity(HindiCategoryAtivity.class).setup().get().findViewById(R.id.english_status_cate);
    }

    private static HindiStatusViewActivity openCategory(int position) {
        ListView categories = openList();
        categories.performItemClick(null, position, position);
        // The list's context is the category activity, so the cast gets that activity back to hand
        // to follow.
        return follow((HindiCategoryAtivity) categories.getContext(), HindiStatusViewActivity.class);
    }

    private static String title(HindiStatusViewActivity screen) {
        return ((Toolbar) screen.findViewById(R.id.status_view_toolbar)).getTitle().toString();
    }

    @Test
    public void listShowsCategoriesInTableOrder() {
        ListView categories = openList();
        // Four rows in the order the category table yields them.
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("प्यार", categories.getAdapter().getItem(0));
        assertEquals("दोस्ती", categories.getAdapter().getItem(1));
        assertEquals("ज़िंदगी", categories.getAdapter().getItem(2));
        assertEquals("एटीट्यूड", categories.getAdapter().getItem(3));
    }

    @Test
    public void categoryTapShowsItsStatusesOnePerPage() {
        // Row 2 has three statuses. The title reads "1 / 3", next makes it "2 / 3", and the copy
        // that follows takes page two's status.
        HindiStatusViewActivity screen = openCategory(2);
        assertEquals("1 / 3", title(screen));
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("2 / 3", title(screen));
        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals("कल की चिंता छोड़ो, आज को खूबसूरत बनाओ।", clipboardText());
        screen.findViewById(R.id.btn_previous).performClick();
        assertEquals("1 / 3", title(screen));
    }

    @Test
    public void copyAndShareTheCurrentStatus() {
        HindiStatusViewActivity screen = openCategory(0);
        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals("तुम साथ हो तो हर दिन त्योहार है।", clipboardText());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_share).performClick();
        // Share sends the same status that copy took, with two newlines in front of it.
        assertEquals("\n\nतुम साथ हो तो हर दिन त्योहार है।", sharedText(screen));
    }

    @Test
    public void databaseIsCopiedOnceThenReused() {
        File database = RuntimeEnvironment.getApplication().getDatabasePath("hindi_status.db");
        // This assertion needs the database file to be absent before the first list is opened, so
        // the copy below is the one made by the app.
        assertFalse(database.exists());
        openList();
        // The test writes straight into the copied file. If the next open copied the bundled
        // database again, the fifth category would vanish and the count would stay at 4.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        copy.execSQL("INSERT INTO hindi_cat (cat_id, cat_name) VALUES (?, ?)", new Object[]{5, "सुप्रभात"});
        copy.close();
        ListView categories = openList();
        // Five rows show that the second open read the modified copy and did not replace it.
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals("सुप्रभात", categories.getAdapter().getItem(4));

        // The new category has no statuses: copy and share have nothing to take.
        categories.performItemClick(null, 4, 4);
        checkCopyAndShareDoNothing(follow((HindiCategoryAtivity) categories.getContext(), HindiStatusViewActivity.class));
    }

    @Test
    public void ratingDialogAndUpArrow() throws Exception {
        HindiStatusViewActivity screen = openCategory(1);
        checkRatingDialog(screen, () -> openCategory(1));
        clickUp(screen.findViewById(R.id.status_view_toolbar));
        assertTrue(screen.isFinishing());
    }
}
