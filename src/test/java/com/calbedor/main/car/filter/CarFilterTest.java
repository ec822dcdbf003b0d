/*
 * Tests the condition page CarFilterActivity, loaded by class name from PAGES along with its
 * result pages. Before each test ApiStandIn is started and FilterCarConditionDb is emptied, so no
 * test starts with conditions kept by another. A test opens the page from a conditionselectcar
 * link, finds options by their text and taps them through their GridView. It then waits for the
 * count text, follows a series to its specs page and on to a spec page, and checks that conditions
 * are kept across opens and that a link's condition is applied.
 */
package com.calbedor.main.car.filter;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.storage.FilterCarConditionDb;
import com.calbedor.main.car.util.FilterHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose a car by conditions: the condition page, its live count, results and their specs, the
 * kept conditions, a link's condition (more conditions: CarFilterMoreTest). The pages are named
 * by class name.
 */
@RunWith(RobolectricTestRunner.class)
public class CarFilterTest {

    private static final String PAGES = "com.calbedor.main.car.activitys.";

    private static Class<? extends Activity> activity(String name) throws ClassNotFoundException {
        // asSubclass throws if the class is not an Activity, and forName throws if the name is not
        // found under PAGES.
        return Class.forName(PAGES + name).asSubclass(Activity.class);
    }

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        // Removes any conditions kept by an earlier test. theLastConditionsAreKeptAndRestored
        // would otherwise not prove that its own choice was kept.
        FilterCarConditionDb.getInstance().deleteFilterCarData();
    }

    @After
    public void tearDown() {
        System.clearProperty("car.api");
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/conditionselectcar?fromtype=1"));
        Activity activity = Robolectric.buildActivity(activity("CarFilterActivity"), intent).setup().get();
        // The wait ends once a count text is shown. Its result is not checked, so callers assert
        // the count themselves.
        ApiStandIn.await(() -> count(activity).contains("共"));
        return activity;
    }

    private static String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.car_filter_totalcount)).getText().toString();
    }

    private static TextView text(Activity activity, String text) {
        // Searches every TextView under the window and returns the first with exactly this text. A
        // missing text fails the test, so calling it alone is an assertion.
        for (TextView view : ViewTexts.all(activity.getWindow().getDecorView())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /** Taps the option cell holding the text, as the grid hears a tap. */
    private static void choose(View option) {
        View cell = option;
        // Climbs from the text to the grid's direct child, since the grid reports positions only
        // for its own children. A text outside any grid would walk off the top of the view tree.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void conditionsShowAndTheCountFollowsAChoice() throws Exception {
        Activity activity = open();
        text(activity, "紧凑型SUV");
        text(activity, "变速箱");
        // 5 series match before any choice, and tapping the option narrows this to 2.
        assertEquals("共5个车系符合条件", count(activity));
        choose(text(activity, "纯电动"));
        assertTrue(ApiStandIn.await(() -> count(activity).equals("共2个车系符合条件")));
    }

    @Test
    public void aSeriesListsItsMatchingSpecsAndASpecOpensTheSpecPage() throws Exception {
        Activity activity = open();
        choose(text(activity, "纯电动"));
        assertTrue(ApiStandIn.await(() -> count(activity).equals("共2个车系符合条件")));
        ListView list = (ListView) ((AHRefreshableListView) activity.findViewById(R.id.car_filter_result_list)).getListView();
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View view = list.getAdapter().getView(i, null, list);
            // Rows with no text at all are skipped, so the title lookup runs only on filled series
            // rows.
            if (view != null && !ViewTexts.all(view).isEmpty()
                    && "Cobalt E1".equals(((TextView) view.findViewById(R.id.item_car_filter_result_car_title)).getText().toString())) {
                row = view;
            }
        }
        // The series shows 2 matching specs, and tapping that count opens
        // CarFilterResultSpecActivity.
        assertEquals("2款车型", ((TextView) row.findViewById(R.id.item_car_filter_result_count)).getText().toString());
        row.findViewById(R.id.item_car_filter_result_count).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PAGES + "CarFilterResultSpecActivity", sent.getComponent().getClassName());

        // The spec page is built from the intent the series row sent, so it gets the same extras.
        Activity specs = Robolectric.buildActivity(activity("CarFilterResultSpecActivity"), sent).setup().get();
        ListView specList = ((AHQuickIndexListView) specs.findViewById(R.id.car_spec_lvbrands)).getPinnedHeaderListView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < specList.getAdapter().getCount(); i++) {
            for (TextView text : ViewTexts.all(specList.getAdapter().getView(i, null, specList))) {
                shown.add(text.getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("Standard Range 420km") && shown.contains("Long Range 550km"));
        // Only specs that match the chosen condition are listed, so the third spec must be absent.
        assertTrue(shown.toString(), !shown.contains("Dual Motor 600km"));
        // Tapping list position 1 must open SpecMainActivity with specid 30101. getIntExtra's
        // default of 0 makes a missing extra fail.
        specList.performItemClick(specList.getAdapter().getView(1, null, specList), 1, 1);
        Intent spec = shadowOf(specs).getNextStartedActivity();
        assertEquals(PAGES + "SpecMainActivity", spec.getComponent().getClassName());
        assertEquals(30101, spec.getIntExtra("specid", 0));
    }

    @Test
    public void theLastConditionsAreKeptAndRestored() throws Exception {
        // This first open has no fromtype, unlike open(). A choice made here must still show up on
        // the fromtype=1 page.
        ActivityController<? extends Activity> first = Robolectric.buildActivity(activity("CarFilterActivity"),
                new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/conditionselectcar"))).setup();
        ApiStandIn.await(() -> count(first.get()).contains("共"));
        choose(text(first.get(), "纯电动"));
        assertTrue(ApiStandIn.await(() -> count(first.get()).equals("共2个车系符合条件")));
        // The page is taken through pause, stop and destroy before the second open. That open must
        // show the same count and the option still selected.
        first.pause().stop().destroy();

        Activity again = open();
        assertEquals("共2个车系符合条件", count(again));
        assertTrue(text(again, "纯电动").isSelected());
    }

    @Test
    public void aLinkOpensOnItsCondition() throws Exception {
        // appendQueryParameter encodes the JSON that FilterHelper builds for brand 3, so it
        // survives as a single query value.
        Uri uri = Uri.parse("autohome://car/conditionselectcar").buildUpon().appendQueryParameter("fromtype", "0")
                .appendQueryParameter("condition", FilterHelper.getFilterConditionJson("brand", "3", "Cobalt", false)).build();
        Activity activity = Robolectric.buildActivity(activity("CarFilterActivity"), new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        assertTrue(ApiStandIn.await(() -> count(activity).equals("共2个车系符合条件")));
    }
}
