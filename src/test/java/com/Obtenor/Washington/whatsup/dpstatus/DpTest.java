/*
 * Drives the DP screens under Robolectric against the stub web service. It opens the category
 * grid, taps into a category or the latest list, and follows each started activity with its
 * intent. It then checks grid counts, pager pages and the viewer's "n / total" title. Helpers poll
 * the main looper until grids fill, and some tests go offline to check cached data or stop the
 * stub and restart it in finally.
 */
package com.Obtenor.Washington.whatsup.dpstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Obtenor.Washington.whatsup.dpstatus.activity.DpCategoryActivity;
import com.Obtenor.Washington.whatsup.dpstatus.activity.DpCategoryDataActivity;
import com.Obtenor.Washington.whatsup.dpstatus.activity.LoadMoreFragment;
import com.Obtenor.Washington.whatsup.dpstatus.activity.ViewPagerActivity;
import com.Obtenor.Washington.whatsup.dpstatus.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import webstub.WebServiceStub;

/** DP pictures: the category grid, a category's pages, the latest pictures, the viewer. */
@RunWith(RobolectricTestRunner.class)
public class DpTest extends AppTestSupport {
    /**
     * Zero until the adapter is set, so waitFor can poll a grid before its data arrives.
     */
    private static int count(GridView grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    private static DpCategoryActivity openDpScreen() throws Exception {
        DpCategoryActivity activity = Robolectric.buildActivity(DpCategoryActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.dp_category_gridview);
        // Waits until the categories loaded from the stub fill the grid.
        waitFor(() -> count(grid) > 0);
        return activity;
    }

    private static DpCategoryDataActivity openCategory(DpCategoryActivity dpScreen, int position) throws Exception {
        GridView grid = dpScreen.findViewById(R.id.dp_category_gridview);
        // Taps the cell at position, then opens the screen that tap started, with its intent.
        grid.performItemClick(null, position, position);
        DpCategoryDataActivity screen = follow(dpScreen, DpCategoryDataActivity.class);
        GridView wallpapers = screen.findViewById(R.id.data_category_data_grid);
        // Waits for that category's wallpapers to arrive before returning.
        waitFor(() -> count(wallpapers) > 0);
        return screen;
    }

    private static ViewPagerActivity openWallpaper(DpCategoryDataActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.data_category_data_grid);
        grid.performItemClick(null, position, position);
        return follow(screen, ViewPagerActivity.class);
    }

    private static String title(ViewPagerActivity viewer) {
        return ((Toolbar) viewer.findViewById(R.id.image_view_toolbar)).getTitle().toString();
    }

    private static int pages(DpCategoryDataActivity screen) {
        return ((CustomViewPager) screen.findViewById(R.id.gridviewpager)).getAdapter().getCount();
    }

    @Test
    public void dpScreenShowsCategoriesAndLatestPictureAndCachesThem() throws Exception {
        DpCategoryActivity activity = openDpScreen();
        GridView grid = activity.findViewById(R.id.dp_category_gridview);
        // The stub serves three categories. Row 1 is the second, Sad, and its image is set once
        // the row is built.
        assertEquals(3, count(grid));
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Sad", ((TextView) row.findViewById(R.id.dp_category_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.dp_category_image)).getDrawable());
        ImageView latest = activity.findViewById(R.id.latest_dp);
        waitFor(() -> latest.getDrawable() != null);

        // Offline, a new screen still shows the three categories and the latest picture, so both
        // came from what the first load saved.
        goOffline();
        DpCategoryActivity offline = Robolectric.buildActivity(DpCategoryActivity.class).setup().get();
        assertEquals(3, count(offline.findViewById(R.id.dp_category_gridview)));
        waitFor(() -> ((ImageView) offline.findViewById(R.id.latest_dp)).getDrawable() != null);
    }

    @Test
    public void offlineStartWithNoLatestWallpapersShowsCategories() throws Exception {
        File data = File.createTempFile("data", ".json");
        // A data file with one category and no wallpapers, served by a second stub in place of the
        // usual one.
        Files.write(data.toPath(), "{\"categories\":[{\"cid\":\"1\",\"category_name\":\"Love\"}],\"wallpapers\":[]}".getBytes());
        server.stop();
        WebServiceStub noWallpapers = new WebServiceStub(data);
        noWallpapers.start();
        try {
            openDpScreen();
        } finally {
            // Restarts the usual stub whatever happens, so later tests in the class still find it.
            noWallpapers.stop();
            startServer();
        }
        goOffline();
        DpCategoryActivity offline = Robolectric.buildActivity(DpCategoryActivity.class).setup().get();
        // The offline start works from what the first load saved, even though the saved latest
        // list was empty.
        assertEquals(1, count(offline.findViewById(R.id.dp_category_gridview)));
    }

    @Test
    public void categoryTapShowsItsWallpapersInPagesOfSix() throws Exception {
        DpCategoryDataActivity screen = openCategory(openDpScreen(), 0);
        assertEquals("Love", screen.getSupportActionBar().getTitle().toString());
        // Eight wallpapers at six a page make two pages, of 6 and then 2.
        assertEquals(8, count(screen.findViewById(R.id.data_category_data_grid)));
        assertEquals(2, pages(screen));
        CustomViewPager pager = screen.findViewById(R.id.gridviewpager);
        screen.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
        // On the last page, next keeps the page and shows a toast instead.
        screen.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("No more Data", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.pre).performClick();
        assertEquals(0, pager.getCurrentItem());

        goOffline();
        // Offline, the same intent rebuilds the screen from the saved list.
        DpCategoryDataActivity offline = Robolectric.buildActivity(DpCategoryDataActivity.class, screen.getIntent()).setup().get();
        assertEquals(8, count(offline.findViewById(R.id.data_category_data_grid)));
    }

    @Test
    public void latestPictureTapShowsLatestWallpapersThenACategoryItsOwn() throws Exception {
        DpCategoryActivity dpScreen = openDpScreen();
        dpScreen.findViewById(R.id.latest_dp).performClick();
        DpCategoryDataActivity latest = follow(dpScreen, DpCategoryDataActivity.class);
        assertEquals("Latest Dp", latest.getSupportActionBar().getTitle().toString());
        // Ten latest wallpapers make two pages, of 6 and 4, and the first opens the viewer at 1 of
        // 10.
        assertEquals(10, count(latest.findViewById(R.id.data_category_data_grid)));
        assertEquals(2, pages(latest));
        assertEquals("1 / 10", title(openWallpaper(latest, 0)));

        // Opened after the latest list, a category still shows its own three wallpapers on one
        // page, and the viewer counts from them.
        DpCategoryDataActivity sad = openCategory(dpScreen, 1);
        assertEquals(3, count(sad.findViewById(R.id.data_category_data_grid)));
        assertEquals(1, pages(sad));
        assertEquals("2 / 3", title(openWallpaper(sad, 1)));
    }

    @Test
    public void wallpaperTapOpensViewerThere() throws Exception {
        DpCategoryDataActivity screen = openCategory(openDpScreen(), 0);
        // Position 6 is the seventh of eight, on the second page of six.
        ViewPagerActivity viewer = openWallpaper(screen, 6);
        assertEquals("7 / 8", title(viewer));
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("8 / 8", title(viewer));
        // At the last wallpaper, next stays put and shows a toast.
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("8 / 8", title(viewer));
        assertEquals("No more Data", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.btn_previous).performClick();
        assertEquals("7 / 8", title(viewer));

        // The second page of six: its second wallpaper is the eighth of the category.
        screen.findViewById(R.id.next).performClick();
        // The pager builds the second page's fragment after the move. The loop picks the fragment
        // with 8 - 6 = 2 cells, whose cell 1 is full-list index 1 * 6 + 1 = 7.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().size() > 1);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoadMoreFragment && count((GridView) fragment.getView()) == 2) {
                ((GridView) fragment.getView()).performItemClick(null, 1, 1);
            }
        }
        assertEquals("8 / 8", title(follow(screen, ViewPagerActivity.class)));
    }

    @Test
    public void downloadSavesTheWallpaperOnce() throws Exception {
        ViewPagerActivity viewer = openWallpaper(openCategory(openDpScreen(), 0), 0);
        viewer.findViewById(R.id.btn_download).performClick();
        waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
        // The file is named after the wallpaper and saved under the package's folder in external
        // storage, and its bytes match the stub's image.
        File saved = new File(Environment.getExternalStorageDirectory(), viewer.getPackageName() + "/wall1.png");
        assertArrayEquals(Files.readAllBytes(new File("stubs/webstub/images/wall1.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, viewer.findViewById(R.id.circle_progress_fill_in_arc).getVisibility());

        // A second tap finds the file and only shows a toast, leaving the spinner hidden.
        viewer.findViewById(R.id.btn_download).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, viewer.findViewById(R.id.circle_progress_fill_in_arc).getVisibility());
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        ViewPagerActivity viewer = openWallpaper(openCategory(openDpScreen(), 0), 2);
        // With the stub down the download fails, so the test waits only for the spinner to go.
        server.stop();
        try {
            viewer.findViewById(R.id.btn_download).performClick();
            waitFor(() -> viewer.findViewById(R.id.circle_progress_fill_in_arc).getVisibility() == View.GONE);
        } finally {
            startServer();
        }
        // The failed download leaves no partial file and shows no toast.
        assertFalse(new File(Environment.getExternalStorageDirectory(), viewer.getPackageName() + "/wall3.png").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The media store as the platform keeps it for an app that targets SDK 28: it records the file
     * path given as _data. Robolectric's own fake refuses _data to every app.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * File paths in insert order; a path's id is its index plus one.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // A recorded path gives one row with its id; otherwise the cursor is empty.
            if (paths.contains(selectionArgs[0])) {
                cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The first insert gets id 1, the second id 2, and so on.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void shareSendsTheDownloadedImage() throws Exception {
        LegacyMediaStore mediaStore = new LegacyMediaStore();
        // Installs the fake in place of Robolectric's media store for this test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        ViewPagerActivity viewer = openWallpaper(openCategory(openDpScreen(), 0), 1);
        viewer.findViewById(R.id.btn_share).performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream carries the id the fake gave the first saved file, 1.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), send.getParcelableExtra(Intent.EXTRA_STREAM));
        File saved = new File(Environment.getExternalStorageDirectory(), viewer.getPackageName() + "/wall2.png");
        assertEquals(saved.getAbsolutePath(), mediaStore.paths.get(0));
        assertTrue(saved.exists());

        // Saved already: shared straight away, with no spinner left behind.
        viewer.findViewById(R.id.btn_share).performClick();
        // The second share finds the file already saved and starts the chooser at once.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        assertEquals(View.GONE, viewer.findViewById(R.id.circle_progress_fill_in_arc).getVisibility());
    }

    @Test
    public void ratingDialogOpensStoreOrCancels() throws Exception {
        DpCategoryActivity dpScreen = openDpScreen();
        // The category is opened again from the same grid, which brings up a second dialog to
        // cancel.
        checkRatingDialog(openCategory(dpScreen, 0), () -> openCategory(dpScreen, 0));
    }

    @Test
    public void upArrowGoesBackAndBannerShowsOnceLoaded() throws Exception {
        DpCategoryDataActivity screen = openCategory(openDpScreen(), 0);
        // The banner bar appears once its ad loads, and the up arrow then finishes the screen.
        waitFor(() -> screen.findViewById(R.id.addbar).getVisibility() == View.VISIBLE);
        clickUp(screen.findViewById(R.id.dp_category_toolbar));
        assertTrue(screen.isFinishing());
    }
}
