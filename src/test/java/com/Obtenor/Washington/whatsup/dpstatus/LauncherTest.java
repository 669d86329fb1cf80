/*
 * Asks the package manager for the manifest's launcher activities, expects three, and builds each
 * one from a copy of the launcher intent aimed at that activity. The entry labelled "DP" is
 * checked through its grid view and every other entry through the list with id
 * english_status_cate. For each, the test waits until that adapter has at least one row, then
 * requires the action bar title to equal the entry's label.
 */
package com.Obtenor.Washington.whatsup.dpstatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's start: each launcher entry of the manifest opens its screen with its title and list. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTestSupport {
    @Test
    public void eachLauncherOpensItsScreen() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = packageManager.queryIntentActivities(launcher, 0);
        assertEquals(3, entries.size());
        for (ResolveInfo entry : entries) {
            String label = entry.loadLabel(packageManager).toString();
            Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // The cast requires every launcher screen to be an AppCompatActivity, since the title
            // check below calls getSupportActionBar.
            final AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen,
                    new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup().get();
            final int list = label.equals("DP") ? R.id.dp_category_gridview : R.id.english_status_cate;
            waitFor(() -> {
                ListAdapter adapter = label.equals("DP") ? ((GridView) activity.findViewById(list)).getAdapter()
                        : ((ListView) activity.findViewById(list)).getAdapter();
                // A null adapter keeps the wait going instead of throwing, and the wait ends only
                // once the adapter has at least one row.
                return adapter != null && adapter.getCount() > 0;
            });
            assertEquals(label, activity.getSupportActionBar().getTitle().toString());
        }
    }
}
