package com.calbedor.main.car.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.specsummary.SpecsChartsFragment;
import com.calbedor.main.car.view.charts.view.AbstractChartView;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The spec page's price-chart tab (SpecsChartsFragment with the arguments the spec page's pager
 * gives it) against the API stand-in: the local dealers' prices by range drawn as columns, the lowest, guide
 * and highest price; a tapped column shows its range and count; an unknown spec shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecPriceChartTest {

    /**
     * Null until load runs; text and the tests dereference it without a check.
     */
    private View mRoot;

    @Before
    public void setUp() throws Exception {
        // Started before any fragment is built, so the fragment's first request has somewhere to
        // go.
        ApiStandIn.start();
    }

    /** Opens the price-chart tab as the spec page's pager does, with the spec's tab arguments. */
    private void load(int specId) {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // is brought up at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("cityid", 110100);
        args.putString("locationname", "北京");
        args.putInt("salestate", 1);
        args.putString("seriesname", "Aurora Sedan");
        args.putString("specname", "Aurora Sedan 2024款 1.5L CVT Comfort");
        args.putInt("brandid", 1);
        args.putInt("seriesid", 101);
        args.putInt("specid", specId);
        SpecsChartsFragment fragment = new SpecsChartsFragment();
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so getView on the next line already returns
        // the inflated root instead of null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mRoot = fragment.getView();
    }

    private String text(int id) {
        // Throws if the id is missing from the layout or is not a TextView.
        return ((TextView) mRoot.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that tries the children before the view itself, so it returns the first
     * AbstractChartView met on the earliest branch holding one. It returns null when there is
     * none, and the caller would then fail on getWidth.
     */
    private static View chartView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = chartView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof AbstractChartView ? view : null;
    }

    @Test
    public void drawsDealerPricesAndShowsATappedColumn() throws Exception {
        load(10101);
        // Waits for the price panel to become visible before reading any label.
        assertTrue(ApiStandIn.await(() -> mRoot.findViewById(R.id.layout_price_port).getVisibility() == View.VISIBLE));
        // Nationwide: Beijing's six Aurora dealers and Shanghai's one, 11.98 less their discounts.
        assertEquals("10.78万", text(R.id.tv_min_price));
        assertEquals("11.98万", text(R.id.tv_guide_price));
        assertEquals("11.68万", text(R.id.tv_max_price));

        // The chart is taken as the first child of the chart content container.
        View chart = ((LinearLayout) mRoot.findViewById(R.id.layout_chart_content)).getChildAt(0);
        // An explicit measure and layout with exact sizes gives the chart a nonzero width and
        // height; Bitmap.createBitmap below rejects a zero size.
        mRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        mRoot.layout(0, 0, 1080, 1600);
        View columns = chartView(chart);
        // Draws once onto an off-screen bitmap, so whatever the chart works out while drawing is
        // in place before the touch arrives.
        columns.draw(new Canvas(Bitmap.createBitmap(columns.getWidth(), columns.getHeight(), Bitmap.Config.ARGB_8888)));
        // The first range (10.60-10.80万, one dealer) is the leftmost of the seven columns.
        float x = columns.getWidth() / 14f;
        float y = columns.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up share the same down time and point and are 50 ms apart, which makes a
        // tap rather than a drag.
        columns.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        columns.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The wait's result is not checked here; assertNotNull below reports a missing popup.
        ApiStandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals("10.60万-10.80万", ((TextView) popup.getContentView().findViewById(R.id.tv_pop_price)).getText().toString());
        assertEquals("1家经销商报价", ((TextView) popup.getContentView().findViewById(R.id.tv_pop_price_ratio)).getText().toString());
    }

    @Test
    public void unknownSpecShowsTheFailure() throws Exception {
        load(1);
        AHErrorLayout loading = mRoot.findViewById(R.id.loadingLayout);
        assertTrue(ApiStandIn.await(() -> loading.getErrorState() == AHErrorLayout.TYPE_FAIL));
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The price panel stays hidden when loading fails.
        assertEquals(View.GONE, mRoot.findViewById(R.id.layout_price_port).getVisibility());
    }
}
