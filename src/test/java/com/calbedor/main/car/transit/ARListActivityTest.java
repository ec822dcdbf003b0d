/*
 * Opens the AR car list as a link would: the URI is resolved through the manifest, the activity is
 * built with that intent, and the list is read back as the visible text of its window. texts
 * flattens a view tree into newline-separated strings and is shared with the other transit tests,
 * so its output format matters beyond this file. The tests check the brands grouped by letter,
 * that a tap on a device without AR only shows a dialog, and that a recreated activity holds a
 * single list.
 */
package com.calbedor.main.car.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.mvp.ar.ARListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The AR car list started by its URI, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ARListActivityTest {

    /**
     * Built fresh in setUp for each test.
     */
    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/arlookcar"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Checking the route first makes a manifest mismatch fail here instead of as an empty
        // screen later.
        assertEquals(ARListActivity.class.getName(), info.activityInfo.name);
        mActivity = Robolectric.buildActivity(ARListActivity.class, intent).setup().get();
    }

    /**
     * Walks depth-first and keeps a view's own text before its children's, taking only shown,
     * nonempty TextViews, each followed by a newline. A letter header directly above a row
     * therefore reads as "A\n" followed by the row's text.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void listsTheBrandsWithARSeriesByLetter() throws Exception {
        View root = mActivity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> texts(root).contains("Cobalt")));
        String shown = texts(root);
        // "A\n" directly before the brand name shows the brand sits under its letter header.
        assertTrue(shown, shown.contains("AR看车") && shown.contains("A\nAurora") && shown.contains("C\nCobalt"));
        assertFalse(shown, shown.contains("Borealis"));
    }

    @Test
    public void aBrandTappedOnADeviceWithoutAROnlyTellsSo() throws Exception {
        View root = mActivity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> texts(root).contains("Aurora")));
        // A null view with position and id 1 clicks the list's second entry.
        find(root).performItemClick(null, 1, 1);
        // Idling the main looper runs the work the click posted before the dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && texts(dialog.getWindow().getDecorView()).contains("该设备暂时不支持AR看车"));
        // No started activity means the tap only showed the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRotatedScreenStillShowsOneList() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/arlookcar"));
        // A separate controller is needed because recreate is called on it; the setUp activity is
        // not used here.
        ActivityController<ARListActivity> controller = Robolectric.buildActivity(ARListActivity.class, intent).setup();
        controller.recreate();
        ViewGroup container = controller.get().findViewById(R.id.car_main_pager);
        // One child after recreate means the rebuilt container holds a single list.
        assertEquals(1, container.getChildCount());
    }

    /**
     * Depth-first; returns the first match, or null, on which the caller's click would throw.
     */
    private static AHPinnedHeaderListView find(View view) {
        if (view instanceof AHPinnedHeaderListView) {
            return (AHPinnedHeaderListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AHPinnedHeaderListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
