package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.main.car.activitys.LocationProvinceActivity;
import com.calbedor.main.car.activitys.SelectEntityActivity;
import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.servant.SaleInquirySpecServant;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 5: the inquiry form's spec and city pickers, started as the form starts them. */
@RunWith(RobolectricTestRunner.class)
public class InquiryPickersTest {

    /** The form's spec groups of a series, as its spec model loads them from the API. */
    private static Map<String, List<SpecEntity>> specGroups(String seriesId) throws Exception {
        ApiStandIn.start();
        List<Map<String, List<SpecEntity>>> answer = new ArrayList<>();
        new SaleInquirySpecServant("", null, seriesId).getSaleInquirySpecData(new ResponseListener<Map<String, List<SpecEntity>>>() {
            @Override
            public void onReceiveData(Map<String, List<SpecEntity>> data, EDataFrom from, Object tag) {
                answer.add(data);
            }
        });
        assertTrue(ApiStandIn.await(() -> !answer.isEmpty()));
        return answer.get(0);
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void specPickerListsTheSeriesSpecsAndReturnsThePickedOne() throws Exception {
        Map<String, List<SpecEntity>> groups = specGroups("101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectEntityActivity.class)
                .putExtra("title", "选择车型")
                .putExtra("ID", "10101")
                .putExtra("choose_list", (Serializable) groups);
        ActivityController<SelectEntityActivity> controller = Robolectric.buildActivity(SelectEntityActivity.class, intent).setup();
        Activity activity = controller.get();
        ListView list = ((AHQuickIndexListView) activity.findViewById(R.id.spec_list)).getPinnedHeaderListView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String first = groups.values().iterator().next().get(0).getName();
        String second = groups.values().iterator().next().get(1).getName();
        List<String> shown = texts(list.getAdapter().getView(1, null, list), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(first));

        click(list, 2); // the group's header, then its first and second spec
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SpecEntity picked = (SpecEntity) shadow.getResultIntent().getSerializableExtra("choose_entity");
        assertEquals(second, picked.getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityPickerListsProvincesThenCitiesAndReturnsThePickedCity() {
        // The device is in Shanghai; the chosen city is still the default (Beijing).
        System.setProperty("car.location.city", "上海");
        System.setProperty("car.location.cityId", "310100");
        System.setProperty("car.location.province", "上海");
        System.setProperty("car.location.provinceId", "310000");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        LocationProvinceActivity.invoke(form, null, false);
        Intent sent = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(LocationProvinceActivity.class, sent).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(R.id.content_fragment)).getChildAt(0);

        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains("上海")) {
                shanghai = i;
            }
        }
        assertTrue("no Shanghai among " + list.getAdapter().getCount() + " rows", shanghai >= 0);
        click(list, shanghai);
        click(list, 0);

        CityEntity city = (CityEntity) shadowOf(picker).getResultIntent().getSerializableExtra("cityEntity");
        assertNotNull(city);
        assertEquals("上海", city.getName());
        assertEquals("上海", LocationHelperWrapper.getChoseCityName());
        assertEquals(310100, LocationHelperWrapper.getChoseCityId());
    }

    @After
    public void deviceBackInBeijing() {
        for (String key : new String[]{"city", "cityId", "province", "provinceId"}) {
            System.clearProperty("car.location." + key);
        }
    }
}
