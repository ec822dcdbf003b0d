/*
 * Tests CarFilterPageActivity, which gets its labels as a parcelable list under "labels" and shows
 * one pager page per label. Each test first clears FilterCarRecommendDb so that results come from
 * requests, then waits on ApiStandIn for the page's list. The price window opens from the
 * condition tab as a popup. A chosen price range counts matches inside the popup, and confirming
 * it narrows the label pages. Without labels the tab opens no window.
 */
package com.calbedor.main.car.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarFilterPageActivity;
import com.calbedor.main.car.common.view.rangebar.RangeBar;
import com.calbedor.main.car.storage.FilterCarRecommendDb;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Label pages: started with its labels, each page lists its label's series; the price window narrows them. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterPageTest {

    @After
    public void tearDown() {
        System.clearProperty("car.api");
    }

    /** The series titles the label page at position lists. */
    private static List<String> titles(ViewPager pager, int position) {
        // The page's fragment view is taken from the pager adapter. Before that view exists, the
        // method returns an empty list, so an await simply tries again.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        List<String> titles = new ArrayList<>();
        ListView list = page == null ? null : ((AHRefreshableListView) page.findViewById(R.id.car_filter_result_list)).getListView();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows with no title view, such as a footer, are skipped rather than failing the cast.
            TextView title = row == null ? null : (TextView) row.findViewById(R.id.item_car_filter_result_car_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void withoutLabelsTheConditionTabOpensNothing() throws Exception {
        ApiStandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarFilterPageActivity.class);
        Activity activity = Robolectric.buildActivity(CarFilterPageActivity.class, intent).setup().get();
        activity.findViewById(R.id.car_filter_tab_condition_view).performClick();
        // No popup of any kind may have been shown by the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
    }

    @Test
    public void eachLabelListsItsSeriesAndThePriceWindowNarrowsThem() throws Exception {
        ApiStandIn.start();
        FilterCarRecommendDb.getInstance().deleteFilterCarData();
        ArrayList<ChooseEntity> labels = new ArrayList<>(Arrays.asList(new ChooseEntity("1", "Family"),
                new ChooseEntity("2", "New energy")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarFilterPageActivity.class)
                .putParcelableArrayListExtra("labels", labels);
        Activity activity = Robolectric.buildActivity(CarFilterPageActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.filterlist_viewpage);
        // All three series of the first label show before any price is chosen.
        List<String> family = Arrays.asList("Borealis Hatch", "Aurora Sedan", "Aurora Trail");
        assertTrue(titles(pager, 0).toString(), ApiStandIn.await(() -> titles(pager, 0).equals(family)));

        // The price window: the range chosen on its bar reaches the page, which counts; its count bar confirms.
        activity.findViewById(R.id.car_filter_tab_condition_view).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((CarFilterPageActivity) activity).onChoosePrice(15, 20, "15-20万");
        TextView count = window.getContentView().findViewById(R.id.car_filter_totalcount);
        assertTrue(count.getText().toString(), ApiStandIn.await(() -> "共2个车系符合条件".equals(count.getText().toString())));
        // Confirming through the count bar sets the bar title to the range's label and reloads the
        // label page.
        window.getContentView().findViewById(R.id.car_filter_totalcount_layout).performClick();
        assertEquals("15-20万", ((TextView) activity.findViewById(R.id.car_filter_bar_title)).getText().toString());
        List<String> inRange = Arrays.asList("Aurora Sedan", "Aurora Trail");
        // With 15-20 only two of the three remain, and Borealis Hatch drops out.
        assertTrue(titles(pager, 0).toString(), ApiStandIn.await(() -> titles(pager, 0).equals(inRange)));

        // Switching to the second label shows that its page lists only that label's series.
        pager.setCurrentItem(1);
        assertTrue(titles(pager, 1).toString(), ApiStandIn.await(() -> titles(pager, 1).equals(Arrays.asList("Cobalt E1"))));
    }

    @Test
    public void draggingThePriceBarShowsItsRange() throws Exception {
        ApiStandIn.start();
        FilterCarRecommendDb.getInstance().deleteFilterCarData();
        ArrayList<ChooseEntity> labels = new ArrayList<>(Arrays.asList(new ChooseEntity("1", "Family")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarFilterPageActivity.class)
                .putParcelableArrayListExtra("labels", labels);
        Activity activity = Robolectric.buildActivity(CarFilterPageActivity.class, intent).setup().get();
        activity.findViewById(R.id.car_filter_tab_condition_view).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RangeBar bar = content.findViewById(R.id.priceView);
        // The bar has no width until layout runs, and the drag below is placed by that width.
        assertTrue(ApiStandIn.await(() -> bar.getWidth() > 0));

        // The left thumb, at the bar's left end, is dragged to the middle and let go.
        float x = 13 * bar.getResources().getDisplayMetrics().density, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Running the main looper's pending work lets any update the bar posts reach the text view
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView left = content.findViewById(R.id.tv_price_range_leftvalue);
        // A thumb dragged to the middle must hold more than 5, and the label next to it must show
        // that same value.
        assertTrue(String.valueOf(bar.getLeftValue()), bar.getLeftValue() > 5);
        assertEquals(String.valueOf(bar.getLeftValue()), left.getText().toString());
    }
}
