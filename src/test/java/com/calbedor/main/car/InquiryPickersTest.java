package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.calbedor.main.car.bean.CityEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.util.LocationHelperWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** The ask-price form's spec and city pickers; the picked one comes back into the form. */
@RunWith(RobolectricTestRunner.class)
public class InquiryPickersTest {

    @Before
    public void standIn() throws Exception {
        ApiStandIn.start();
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Runs the picker the form started, taps the rows in turn and hands its result back to the form. */
    private static Activity pick(Activity form, int... rows) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = CarInquiryTest.start(request.intent);
        ListView list = CarInquiryTest.findList(picker.getWindow().getDecorView());
        for (int row : rows) {
            assertTrue(list.getAdapter().getCount() > row);
            click(list, row);
        }
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void specPickerListsTheSeriesSpecsByYearAndThePickedOneFillsTheForm() throws Exception {
        Activity form = CarInquiryTest.startForm();
        form.findViewById(R.id.carinfo_rl).performClick();
        Map<?, ?> groups = (Map<?, ?>) shadowOf(form).peekNextStartedActivityForResult().intent.getSerializableExtra("choose_list");
        assertEquals("[2025款, 2024款]", groups.keySet().toString());

        Activity picker = pick(form, 2); // 2025: its header, 1.5L CVT Luxury, 1.5T DCT Sport
        assertEquals("1.5T DCT Sport", ((SpecEntity) shadowOf(picker).getResultIntent().getSerializableExtra("choose_entity")).getName());
        assertTrue(ApiStandIn.await(() -> CarInquiryTest.texts(form).contains("1.5T DCT Sport")));
        assertTrue(CarInquiryTest.texts(form).contains("Aurora North Beijing"));
    }

    @Test
    public void cityPickerListsProvincesThenCitiesAndThePickedCityFillsTheForm() throws Exception {
        Activity form = CarInquiryTest.startForm();
        form.findViewById(R.id.location).performClick();

        Activity picker = pick(form, 2, 0); // the province of Shanghai (after the located city and Beijing), then its city
        assertEquals("Shanghai", ((CityEntity) shadowOf(picker).getResultIntent().getSerializableExtra("cityEntity")).getName());
        assertEquals(310100, LocationHelperWrapper.getChoseCityId());
        // The form names the city and lists its dealers first.
        assertTrue(ApiStandIn.await(() -> {
            List<String> shown = CarInquiryTest.texts(form);
            return shown.contains("Shanghai") && shown.indexOf("Pudong EV Hub") >= 0
                    && shown.indexOf("Pudong EV Hub") < shown.indexOf("Aurora North Beijing");
        }));
    }
}
