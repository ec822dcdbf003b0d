/*
 * Tests the more-conditions page that CarFilterMoreActivity shows. A caller starts it for a result
 * with a condition bean, and the test builds the page from the intent that was sent. It then waits
 * for the live count, taps an option and checks the count again. Leaving by the count bar returns
 * the bean with RESULT_OK, while back returns RESULT_CANCELED and leaves the caller's bean as it
 * was. Every test but the last runs with ApiStandIn started.
 */
package com.calbedor.main.car.filter;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarFilterMoreActivity;
import com.calbedor.main.car.bean.FilterCarConditionBean;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.SelectIdEntity;
import com.calbedor.main.car.storage.CarAppConfigDb;
import com.calbedor.main.car.util.FilterHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** More conditions: started with the page's condition bean, it counts the matches and returns the bean. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterMoreTest {

    @After
    public void tearDown() {
        // car.api is a system property and lasts for the whole JVM, so a server address set by one
        // test would reach every later test without this.
        System.clearProperty("car.api");
    }

    /** Starts the page as the condition page does, with its bean (a country already chosen). */
    private static Activity open(Activity caller) {
        FilterCarConditionBean bean = new FilterCarConditionBean();
        // Only this overload sets a price range. The other open() leaves it empty, which the back
        // test relies on.
        bean.setPriceEntity(new LabelMultiEntity(0, "不限", "0|0", "1"));
        return open(caller, bean);
    }

    private static Activity open(Activity caller, FilterCarConditionBean bean) {
        // Adding country id "1" here is why the returned bean's country list joins to "1".
        bean.getCountrySelectes().add(new SelectIdEntity("中国", "1"));
        CarFilterMoreActivity.invoke(caller, caller, bean);
        // The page is started through a real startActivityForResult. The shadow hands back that
        // intent, so the activity below gets exactly the extras invoke put in.
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CarFilterMoreActivity.REQUEST_FILTER_RESULT, sent.requestCode);
        return Robolectric.buildActivity(CarFilterMoreActivity.class, sent.intent).setup().get();
    }

    private static String count(Activity more) {
        return ((TextView) more.findViewById(R.id.car_filter_totalcount)).getText().toString();
    }

    /** Taps the option holding the text in the list of condition groups (rows with an option grid). */
    private static void choose(Activity more, String text) {
        ListView list = more.findViewById(R.id.car_filter_condition_listview);
        // Each row and cell comes fresh from its adapter with no convertView, so the option is
        // found even if it is not laid out on screen. performItemClick with position p reaches the
        // grid's item listener as a tap on that cell would. The first matching text wins, and an
        // AssertionError is thrown if none matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            GridView grid = row == null ? null : (GridView) row.findViewById(R.id.itme_car_filter_condition_gridview);
            for (int p = 0; grid != null && p < grid.getAdapter().getCount(); p++) {
                View cell = grid.getAdapter().getView(p, null, grid);
                for (TextView option : ViewTexts.all(cell)) {
                    if (text.equals(option.getText().toString())) {
                        grid.performItemClick(cell, p, p);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no option " + text);
    }

    @Test
    public void addedConditionsAreCountedAndReturned() throws Exception {
        ApiStandIn.start();
        Activity more = open(Robolectric.buildActivity(Activity.class).setup().get());
        // The message argument shows the last count text if the wait ends without a match.
        assertTrue(count(more), ApiStandIn.await(() -> count(more).equals("共4个车系符合条件")));
        choose(more, "纯电动");
        assertTrue(count(more), ApiStandIn.await(() -> count(more).equals("共2个车系符合条件")));

        // Tapping the count bar ends the page with RESULT_OK. The bean under FILTER_BEAN_KEY
        // carries country "1" from open() and fuel "4" from the tapped option.
        more.findViewById(R.id.car_filter_totalcount_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        FilterCarConditionBean back = (FilterCarConditionBean) shadowOf(more).getResultIntent()
                .getSerializableExtra(CarFilterMoreActivity.FILTER_BEAN_KEY);
        assertEquals("1", FilterHelper.getRequestConditionId(back.getCountrySelectes(), ","));
        assertEquals("4", FilterHelper.getRequestConditionId(back.getFuelSelectes(), ","));
    }

    /** A bean without a price range (unparcelled here, the page gets the caller's own): back leaves it as it was. */
    @Test
    public void conditionsChosenThenLeftByBackStayOffTheCallersBean() throws Exception {
        ApiStandIn.start();
        FilterCarConditionBean bean = new FilterCarConditionBean();
        Activity more = open(Robolectric.buildActivity(Activity.class).setup().get(), bean);
        assertTrue(count(more), ApiStandIn.await(() -> count(more).equals("共4个车系符合条件")));
        choose(more, "纯电动");
        assertTrue(count(more), ApiStandIn.await(() -> count(more).equals("共2个车系符合条件")));

        more.findViewById(R.id.car_filter_title_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(more).getResultCode());
        // An empty fuel list joins to "", so this shows the choice never reached the caller's own
        // bean.
        assertEquals("", FilterHelper.getRequestConditionId(bean.getFuelSelectes(), ","));
    }

    @Test
    public void withoutTheServerTheOptionsOfferARetryThatReloadsThem() throws Exception {
        // With car.api pointed at this local port, requests find no server and the loads fail.
        System.setProperty("car.api", "http://127.0.0.1:9");
        for (String key : new String[]{"price", "level", "country", "gearbox", "fueltype", "structure"}) {
            CarAppConfigDb.getInstance().deleteByKey(key, 2); // option lists kept by an earlier test
        }
        Activity more = open(Robolectric.buildActivity(Activity.class).setup().get());
        // The result of this wait is not checked. The next line asserts the text directly so that
        // a failure shows the actual count.
        ApiStandIn.await(() -> count(more).equals(more.getString(R.string.car_filter_no_data)));
        assertEquals(more.getString(R.string.car_filter_no_data), count(more));
        TextView retry = null;
        for (TextView text : ViewTexts.all(more.findViewById(R.id.loadingLayout))) {
            // Only a retry text that is shown counts. If several match, the last one found is
            // kept.
            retry = text.getText().toString().equals("重新加载") && text.isShown() ? text : retry;
        }
        assertTrue(retry != null);

        // The server is started only now, so it is the retry that loads the options, not the first
        // open.
        ApiStandIn.start();
        retry.performClick();
        assertTrue(ApiStandIn.await(() -> !more.findViewById(R.id.loadingLayout).isShown()));
        // choose throws if the option is missing, so this confirms that the reload filled the
        // option grid.
        choose(more, "纯电动");
    }
}
