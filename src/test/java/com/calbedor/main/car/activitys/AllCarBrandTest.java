package com.calbedor.main.car.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.ViewTexts;
import com.calbedor.main.car.view.CarMultiHorizontalView;
import com.calbedor.mainlib.business.view.brandlistview.BrandEntity;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** The multi-brand picker: brands given by link come back as its result. */
@RunWith(RobolectricTestRunner.class)
public class AllCarBrandTest {

    /**
     * Each open starts ApiStandIn again and asserts that the manifest routes the URI to
     * AllCarBrandActivity. It then builds the activity through setup and idles the main looper, so
     * work posted during start-up has run before the test looks.
     */
    private static AllCarBrandActivity open(String uri) throws Exception {
        ApiStandIn.start();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(AllCarBrandActivity.class.getName(), name);
        AllCarBrandActivity picker = Robolectric.buildActivity(AllCarBrandActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void brandsGivenByLinkAreReturnedOnConfirm() throws Exception {
        // The JSON is URI-encoded so it survives as one query value.
        AllCarBrandActivity picker = open("autohome://car/allcarbrand?brandids="
                + Uri.encode("[{\"brandid\":1,\"brandname\":\"Aurora\"},{\"brandid\":3,\"brandname\":\"Cobalt\"}]"));
        // The confirm label shows the number of brands taken from the link, here 2.
        assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.car_filter_totalcount_layout)).getText().toString());
        // The strip's texts must include both brands from the link.
        List<String> marked = CarHomeTest.rowTexts(picker.findViewById(R.id.car_filter_sliding_view));
        assertTrue(marked.toString(), marked.containsAll(List.of("Aurora", "Cobalt")));
        picker.findViewById(R.id.car_filter_totalcount_layout).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen list keeps the link's order: Aurora first, then id 3 (Cobalt), whose id comes
        // back as a string.
        List<BrandEntity> chosen = shadow.getResultIntent().getParcelableArrayListExtra(AllCarBrandActivity.REQUEST_LIST);
        assertEquals("Aurora", chosen.get(0).getName());
        assertEquals("3", chosen.get(1).getId());
        String json = shadow.getResultIntent().getStringExtra("native_async_dat");
        assertTrue(json, json.contains("\"brandids\"") && json.contains("Cobalt"));
        // Confirming also finishes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void withoutBrandsItAsksForOneAndReturnsNone() throws Exception {
        AllCarBrandActivity picker = open("autohome://car/allcarbrand");
        TextView confirm = picker.findViewById(R.id.car_filter_totalcount_layout);
        // With no brands chosen, the confirm label shows a prompt instead of a count, and
        // confirming still returns a list that is empty rather than absent.
        assertEquals("请选择品牌", confirm.getText().toString());
        confirm.performClick();
        List<BrandEntity> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(AllCarBrandActivity.REQUEST_LIST);
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void brandsChosenAndThenDeselectedAreNotReturned() throws Exception {
        AllCarBrandActivity picker = open("autohome://car/allcarbrand");
        ListView list = ((CarBrandListView) picker.findViewById(R.id.carbrandlistview)).getPinnedHeaderListView();
        // The brand list fills from the network, so the test waits until Aurora appears before
        // tapping.
        assertTrue(ApiStandIn.await(() -> CarHomeTest.rows(list).contains("Aurora")));
        TextView confirm = picker.findViewById(R.id.car_filter_totalcount_layout);
        // A tap on a brand chooses it and the count reads 1; a second tap on the same brand clears
        // it, and the prompt comes back.
        tap(list, "Aurora");
        assertEquals("确定(1)", confirm.getText().toString());
        tap(list, "Aurora");
        assertEquals("请选择品牌", confirm.getText().toString());
        confirm.performClick();
        List<BrandEntity> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(AllCarBrandActivity.REQUEST_LIST);
        assertTrue(chosen.toString(), chosen.isEmpty());
    }

    @Test
    public void setTextAndHidingActOnTheShownBrandTabs() throws Exception {
        AllCarBrandActivity picker = open("autohome://car/allcarbrand?brandids="
                + Uri.encode("[{\"brandid\":1,\"brandname\":\"Aurora\"},{\"brandid\":3,\"brandname\":\"Cobalt\"}]"));
        CarMultiHorizontalView tabs = picker.findViewById(R.id.car_filter_sliding_view);
        // Index 1 is the second tab, so it is renamed. Index 2 is past the two tabs, and a strip
        // with no tabs at all is given index 0; neither case may throw.
        tabs.setText(1, "Cobalt Sport");
        tabs.setText(2, "nowhere");
        new CarMultiHorizontalView(picker).setText(0, "no tabs yet");
        // the last text is the strip's bottom line
        assertEquals(List.of("Aurora", "Cobalt Sport ", ""), CarHomeTest.rowTexts(tabs));
        tabs.setViewGone(0);
        tabs.setViewEnabled(1, false);
        // ViewTexts.all is used instead of visible because the tab just hidden would be skipped by
        // visible, which would shift the indexes.
        assertEquals(View.GONE, ViewTexts.all(tabs).get(0).getVisibility());
        assertFalse(ViewTexts.all(tabs).get(1).isEnabled());
    }

    @Test
    public void brandTabsTellOnceWhenScrollingStops() throws Exception {
        // Twelve brands make the strip wide enough to reach a scroll offset of 60, which the test
        // asserts.
        StringBuilder brands = new StringBuilder("[");
        for (int id = 1; id <= 12; id++) {
            brands.append(id == 1 ? "" : ",").append("{\"brandid\":").append(id).append(",\"brandname\":\"Brand ").append(id).append("\"}");
        }
        AllCarBrandActivity picker = open("autohome://car/allcarbrand?brandids=" + Uri.encode(brands + "]"));
        CarMultiHorizontalView tabs = picker.findViewById(R.id.car_filter_sliding_view);
        // A one-element array lets the listener lambda change the count.
        int[] stops = {0};
        tabs.setOnScrollStopListner(() -> stops[0]++);
        Canvas canvas = new Canvas(Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888));
        // Scrolls in three steps, to 20, 40 and 60, drawing into an off-screen bitmap of the
        // strip's size after each step.
        for (int x = 20; x <= 60; x += 20) {
            tabs.scrollTo(x, 0);
            tabs.draw(canvas);
        }
        assertEquals(60, tabs.getScrollX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After 200 ms of idle main looper time, the three steps must add up to exactly one stop
        // notification.
        assertEquals(1, stops[0]);
    }

    /**
     * Works like CarHomeTest's click but without advancing the clock first: it builds each row
     * past the headers fresh from the adapter, clicks the first row whose texts include the text,
     * and fails if no row does.
     */
    private static void tap(ListView list, String text) {
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            if (CarHomeTest.rowTexts(row).contains(text)) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }
}
