/*
 * Builds the spec filter page the way the gallery would. channel fetches a series' tab and spec
 * data from ApiStandIn through CarPicTabAndSpecServant, and filterIntent turns its year-keyed spec
 * groups into a FilterBean. The test then opens CarPicFilterPageActivity with it and checks the
 * result a spec pick sets. Failures from channel go into mErrors, so a test can recognise an
 * unknown series by a null channel and one recorded error.
 */
package com.calbedor.main.car.pictures;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarPicFilterPageActivity;
import com.calbedor.main.car.bean.CarPicMixedEntity;
import com.calbedor.main.car.bean.FilterBean;
import com.calbedor.main.car.bean.TimeLineEntity;
import com.calbedor.main.car.servant.CarPicTabAndSpecServant;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** The spec filter: the gallery's picture channel gives the year tabs; picking a spec returns it. */
@RunWith(RobolectricTestRunner.class)
public class SpecFilterPageTest {

    /**
     * An instance field, so each test starts with an empty list.
     */
    private final List<AHError> mErrors = new ArrayList<>();

    /** The channel of a series from the stand-in, as the gallery loads it. */
    private CarPicMixedEntity channel(int seriesId) throws Exception {
        ApiStandIn.start();
        CarPicMixedEntity[] answer = new CarPicMixedEntity[1];
        CarPicTabAndSpecServant servant = new CarPicTabAndSpecServant(false);
        // Only the series id varies; the other three parameters are 0.
        servant.setParam(seriesId, 0, 0, 0);
        servant.getCarPicTabSpecData(new ResponseListener<CarPicMixedEntity>() {
            @Override
            public void onReceiveData(CarPicMixedEntity data, EDataFrom from, Object tag) {
                answer[0] = data;
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                mErrors.add(error);
            }
        });
        // Returns as soon as either callback has run.
        ApiStandIn.await(() -> answer[0] != null || !mErrors.isEmpty());
        // Null when the request failed instead of answering.
        return answer[0];
    }

    /** The extras the gallery sends (its getSpecsFilterBean). */
    private static Intent filterIntent(CarPicMixedEntity channel, int seriesId) {
        FilterBean bean = new FilterBean();
        bean.dateList = new LinkedList<>();
        bean.fiterMap = new LinkedHashMap<>();
        // Each year key becomes one date tab, with both its name and its value set to the key. Its
        // spec groups go under the same key in fiterMap, and the linked maps keep the years in the
        // channel's order.
        for (Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>> year : channel.getTabEntity().getSpecGroupMap().entrySet()) {
            TimeLineEntity entity = new TimeLineEntity();
            entity.setYearName(year.getKey());
            entity.setYearValue(year.getKey());
            bean.dateList.add(entity);
            bean.fiterMap.put(year.getKey(), year.getValue());
        }
        // Mirrors the gallery's extras, with prespecId 0 and the series id given.
        return new Intent(RuntimeEnvironment.getApplication(), CarPicFilterPageActivity.class)
                .putExtra("filterBean", bean).putExtra("prespecId", 0).putExtra("seriesid", seriesId);
    }

    @Test
    public void yearTabsAndPickingASpecReturnsIt() throws Exception {
        Activity page = Robolectric.buildActivity(CarPicFilterPageActivity.class, filterIntent(channel(101), 101)).setup().get();
        // The condition never holds, so the page's loading gets ApiStandIn's full wait before the
        // texts are read.
        ApiStandIn.await(() -> false);
        List<String> shown = ViewTexts.visible(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("选择车型", "全部车型", "2024款", "2025款", "1.5L CVT Comfort")));

        // the "all specs" page lists every spec by year: its first row is the 2024 spec
        AHQuickIndexListView list = page.findViewById(R.id.ah_list_drawer_list);
        ListView rows = list.getPinnedHeaderListView();
        // Skips the list's header views and one row more, landing on the first spec of the first
        // year. getChildAt uses the same number, which matches the position only while the list is
        // scrolled to its top.
        int first = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(rows.getChildAt(first), first, first);
        // Picking a spec finishes the page.
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        // The spec id comes back as fiterId, and the tab it was picked on comes back as
        // pretimekey.
        assertEquals(10101, result.getIntExtra("fiterId", 0));
        assertEquals("全部车型", result.getStringExtra("pretimekey"));
    }

    @Test
    public void unknownSeriesHasNoChannel() throws Exception {
        // The servant reports series 999 as a failure, so nothing reaches answer.
        assertEquals(null, channel(999));
        // Exactly one failure for the one request.
        assertEquals(1, mErrors.size());
    }
}
