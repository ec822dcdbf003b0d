/*
 * Checks that a car-calculator link opens OwnerBuyCarCalculateActivity and what the page receives.
 * Each test passes a URI to rnPage and checks the page's text for the props it names. The price is
 * given in wan in the link and expected in yuan, and a bad price or an unknown parameter must stay
 * off the page.
 */
package com.calbedor.main.car.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.calculate.activity.OwnerBuyCarCalculateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnerBuyCarCalculateActivityTest {

    /**
     * Resolves the link through the package manager before building the activity, so a test fails
     * early if the URI maps to another page. setup() runs create, start and resume. The first
     * child of R.id.content is read as the text that lists the page and its props.
     */
    private static String rnPage(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(OwnerBuyCarCalculateActivity.class.getName(), info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(OwnerBuyCarCalculateActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void handsTheSpecAndItsPriceInYuanToTheCalculatorPage() {
        String page = rnPage("autohome://car/calculatedetail?specid=5&specname=S5&seriesid=2&inputprice=12.58&type=1");
        assertTrue(page, page.startsWith("React Native: Car_CalculateRN / Calculate"));
        // 12.58 wan times 10000 gives 125800 yuan, and type=1 reaches the page as tabtype.
        assertTrue(page, page.contains("price = 125800"));
        assertTrue(page, page.contains("specid = 5"));
        assertTrue(page, page.contains("seriesid = 2"));
        assertTrue(page, page.contains("tabtype = 1"));
    }

    @Test
    public void aLargePriceInWanReachesThePageToTheYuan() {
        String page = rnPage("autohome://car/calculatedetail?specid=5&specname=S5&seriesid=2&inputprice=2345.6789");
        // 2345.6789 times 10000 is exactly 23456789, so the conversion may not drop or round away
        // the last yuan.
        assertTrue(page, page.contains("price = 23456789"));
    }

    @Test
    public void aPriceThatIsNoNumberStillOpensThePageWithoutIt() {
        String page = rnPage("autohome://car/calculatedetail?specid=5&specname=S5&seriesid=2&inputprice=面议");
        assertTrue(page, page.startsWith("React Native: Car_CalculateRN / Calculate"));
        // No "price" may appear at all, not even an empty or zero one.
        assertFalse(page, page.contains("price"));
    }

    @Test
    public void withoutAPriceOnlyTheTabGoesToThePage() {
        String page = rnPage("autohome://buycarcalculatedetail?tabtype=2&specid=5");
        assertTrue(page, page.contains("tabtype = 2"));
        // On this host only tabtype is passed through, and specid is left out.
        assertFalse(page, page.contains("specid"));
    }
}
