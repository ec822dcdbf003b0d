/*
 * Opens the spec page through the manifest, with the favourites store emptied and ApiStandIn
 * started, then waits for shown text before clicking and checking the started intents. open keeps
 * the activity's controller for a later pause and resume, and keeps its decor view for the lookup
 * helpers to search. withText finds only shown TextViews whose text matches exactly, while shows
 * checks whether a text appears anywhere in the joined list of visible texts. The last test builds
 * a configuration value view directly and checks how it places its button and its sub text.
 */
package com.calbedor.main.car.spec;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.fragment.inquiry.function.SaleInquiryHelper;
import com.calbedor.main.car.storage.FavouritesHistoryTest;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.view.SingleItemMultiLineView;
import com.calbedor.mainlib.common.view.AHErrorLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The spec page, started by its URI through the manifest, against the API stand-in: its head and
 * tabs, its configuration entry, the dealers tab (sorting, more dealers, ask price, map), the bottom bar (favourite,
 * compare, ask price), an unknown spec and a configuration value view given new texts.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecPageTest {

    /**
     * Decor view of the page from the latest open; the helpers search under it.
     */
    private View mWindow;
    private ActivityController<? extends Activity> mController;

    @Before
    public void setUp() throws Exception {
        // Empties the favourites store, so the favourite check starts from a spec that is not yet
        // stored.
        new FavouritesHistoryTest().emptyStore();
        ApiStandIn.start();
    }

    private void open(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        mController = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        mWindow = mController.get().getWindow().getDecorView();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean shows(String text) {
        // A substring test on the list's string form, so part of a longer text also counts;
        // "11.18", for example, matches inside any text containing it.
        return ViewTexts.visible(mWindow).toString().contains(text);
    }

    private static Intent nextStarted() {
        // Intents the page starts are read from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void specUriShowsNameSeriesPricesAndTabs() throws Exception {
        open("autohome://car/specmain?specid=10101");
        // Waits until "价格走势" shows before the rest of the page is read.
        assertTrue(ApiStandIn.await(() -> shows("价格走势")));
        List<String> shown = ViewTexts.visible(mWindow);
        assertTrue(shown.toString(), shown.contains("Aurora Sedan 2024款 1.5L CVT Comfort"));
        assertTrue(shown.toString(), shown.contains("11.98"));
        assertTrue(shown.toString(), shown.contains("经销商报价 10.78万起"));
        assertTrue(shown.toString(), shown.contains("经销商"));
    }

    @Test
    public void configEntryOpensTheSpecsConfiguration() throws Exception {
        open("autohome://car/specmain?specid=10101");
        assertTrue(ApiStandIn.await(() -> shows("参数配置")));
        mWindow.findViewById(R.id.config_ll).performClick();
        Intent config = nextStarted();
        // The config entry sends a URI carrying both ids, and the manifest routes that URI to
        // CarTransitActivity.
        assertEquals("autohome://specconfig?seriesid=101&specid=10101", config.getDataString());
        assertEquals("com.calbedor.main.car.activitys.CarTransitActivity", RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(config, 0).activityInfo.name);
    }

    /**
     * The Config qualifier sets a screen height of 2000dp for this test only.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void dealersTabSortsLoadsMoreAsksPriceAndOpensTheMap() throws Exception {
        open("autohome://car/specmain?specid=10101");
        // Six Beijing dealers sell Aurora (guide 11.98万 less each one's discount): five first.
        assertTrue(ApiStandIn.await(() -> shows("Aurora North Beijing")));
        // Five of the six dealers show before loading more: Airport Road is among them and
        // Yizhuang is not. 11.18 is one such price, 0.80万 under the 11.98 guide price.
        assertTrue(shows("11.18") && shows("Aurora Airport Road") && !shows("Yizhuang Aurora Service"));
        // Sorting by lowest price moves Airport Road out of the first five. West Beijing becomes
        // the first row, read through findViewById as the first dealer title in the tree.
        withText(mWindow, "价格最低").performClick();
        assertTrue(ApiStandIn.await(() -> !shows("Aurora Airport Road")));
        assertEquals("Aurora West Beijing", ((TextView) mWindow.findViewById(R.id.spec_dealer_item_title)).getText());
        ((View) mWindow.findViewById(R.id.tv_spec_dealer_loadmore).getParent()).performClick();
        // Clicking the load-more row, the parent of its label, brings the sixth dealer in, so
        // Airport Road shows again.
        assertTrue(ApiStandIn.await(() -> shows("Aurora Airport Road")));

        // findViewById takes the first ask-price button in the tree, which in this order belongs
        // to dealer 5005. Only the URL's start is checked, leaving ExtendInfo open.
        mWindow.findViewById(R.id.tv_inquiry_price).performClick();
        Intent ask = nextStarted();
        assertTrue(ask.getDataString(), ask.getDataString().startsWith("autohome://car/asklowprice?dealerid=5005&specid=10101&seriesid=101&ExtendInfo="));

        ((TextureMapView) mWindow.findViewById(R.id.layout_spec_dealer_map)).getMap().performMapClick(null);
        // The map click, given no point, opens the dealer map with all six loaded dealers.
        Intent dealerMap = nextStarted();
        assertEquals("com.calbedor.main.car.activitys.SaleSubMapActivity", dealerMap.getComponent().getClassName());
        assertEquals(6, ((List<?>) dealerMap.getSerializableExtra("dealerList")).size());
    }

    @Test
    public void bottomBarFollowsComparesAndAsksPrice() throws Exception {
        open("autohome://car/specmain?specid=10101");
        assertTrue(ApiStandIn.await(() -> shows("询底价")));
        mWindow.findViewById(R.id.iv_bottom_navigation_collection).performClick();
        // One click stores spec 10101 as a favourite.
        assertTrue(DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSpec.value(), 10101));

        mWindow.findViewById(R.id.iv_bottom_navigation_vs).performClick();
        Intent compare = nextStarted();
        // The spec page sends origintype=7 with its own spec id.
        assertEquals("autohome://carcompare/contrast?origintype=7&seriesid=101&specid=10101", compare.getDataString());
        // Back from the compare page, the counter shows the spec added to the compare module.
        mController.pause().resume();
        // Pausing and resuming plays the return from the compare page; the badge then counts one
        // spec.
        assertEquals("1", ((TextView) mWindow.findViewById(R.id.layout_badge_view)).getText().toString());

        ((View) withText(mWindow, "询底价").getParent()).performClick();
        Intent inquiry = nextStarted();
        assertNotNull(inquiry);
        assertEquals("com.calbedor.main.car.activitys.CarInquiryActivity", inquiry.getComponent().getClassName());
        assertEquals("10101", inquiry.getStringExtra("specid"));
        assertEquals("101", inquiry.getStringExtra("seriesid"));
        // The price row sends inquirytype 2, where the series page's ask-price sends 1.
        assertEquals(SaleInquiryHelper.FROM_SPEC_OVERVIEW_ALL, inquiry.getIntExtra("inquiryfrom", 0));
        assertEquals(2, inquiry.getIntExtra("inquirytype", 0));
    }

    @Test
    public void unknownSpecShowsTheFailure() throws Exception {
        open("autohome://car/specmain?specid=1");
        AHErrorLayout error = mWindow.findViewById(R.id.errorlayout);
        // Waits for the error layout's fail state rather than for any text.
        assertTrue(ApiStandIn.await(() -> error.getErrorState() == AHErrorLayout.TYPE_FAIL));
    }

    @Test
    public void configValueViewPlacesButtonAndSubTextAfreshForEachText() {
        // The configuration page builds a new value view on each bind, so the reuse is driven here.
        SingleItemMultiLineView item = new SingleItemMultiLineView(Robolectric.buildActivity(Activity.class).setup().get(), 300);
        // The button's layout params are read once. The later checks on this same object show the
        // view changes its rules in place.
        RelativeLayout.LayoutParams button = (RelativeLayout.LayoutParams) item.findViewById(R.id.tv_ah100_btn).getLayoutParams();
        // 60 repeats of "Long text " make 600 characters, and with that text the button goes below
        // the main text.
        item.setText("Long text ".repeat(60));
        item.showBtnWithCallback(true, "查看实测", null, "autohome://ah100");
        assertEquals(R.id.textView_main, button.getRule(RelativeLayout.BELOW));
        assertEquals(0, button.getRule(RelativeLayout.RIGHT_OF));
        // With a one-letter text, the button moves to the right of the text and the BELOW rule is
        // cleared to 0.
        item.setText("A");
        item.showBtnWithCallback(true, "查看实测", null, "autohome://ah100");
        assertEquals(R.id.textView_main, button.getRule(RelativeLayout.RIGHT_OF));
        assertEquals(0, button.getRule(RelativeLayout.BELOW));

        TextView sub = item.findViewById(R.id.textView_sub);
        item.setText("A", "B");
        assertEquals("B", sub.getText().toString());
        // A sub text of "-1" shows as empty.
        item.setText("A", "-1");
        assertEquals("", sub.getText().toString());
    }
}
