/*
 * Opens the series page and its tab screens through the manifest, each through open. open resolves
 * the URI or intent, builds the activity, then waits in settle until no request has been in flight
 * for more than twenty checks in a row. Tests read the texts of the whole view tree, click list
 * rows through clickRow, and read started intents from the application's shadow. The dealer map
 * tests build the map screen from a hand-made dealer list and count its Marker overlays. setUp
 * fails every test early if SeriesMainActivity is not in the build.
 */
package com.calbedor.main.car.series;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.DBTypeEnum;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.net.core.AHBaseServant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The series page and its tabs as the program opens them (URIs through the manifest), against the
 * API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesPageTest {

    /**
     * The Robolectric application. Its package manager routes the URIs and its shadow queues the
     * intents the screens start.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Checked by name at run time, so a build without the series screens fails here with a
        // clear message.
        assertTrue("series screens in the build", exists("com.calbedor.main.car.activitys.SeriesMainActivity"));
        ApiStandIn.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void seriesPageShowsHeaderAndSpecsByYear_specTapOpensSpecPage() throws Exception {
        Activity page = open("autohome://car/seriesmain?seriesid=101");
        List<String> texts = texts(page);
        assertTrue(texts.contains("Aurora Sedan"));
        assertTrue(texts.contains("11.98-15.28"));
        assertTrue(texts.containsAll(List.of("车款", "特卖", "分期", "二手车", "同级车", "经销商")));
        assertTrue(texts.containsAll(List.of("全部在售", "2025款", "2024款")));
        assertTrue(texts.contains("2025款 1.5L CVT Luxury"));
        assertTrue(texts.contains("指导价 13.58万"));

        clickRow(page.getWindow().getDecorView(), "2025款 1.5L CVT Luxury");
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.SpecMainActivity", sent.getComponent().getClassName());
        // 10102 is the spec of the clicked 2025 Luxury row, sent as an int extra to the spec
        // screen.
        assertEquals(10102, sent.getIntExtra("specid", 0));
    }

    @Test
    public void headPictureStaysOnceTheOperationDataArrives() throws Exception {
        Activity page = open("autohome://car/seriesmain?seriesid=101");
        ViewGroup head = page.findViewById(R.id.layout_container);
        assertNotNull("the head is on the page", head);
        // The head picture is the first child of the head container's first child.
        ImageView picture = (ImageView) ((ViewGroup) head.getChildAt(0)).getChildAt(0);
        // Waits until the picture holds a BitmapDrawable, then checks it is still shown after the
        // later data arrived.
        assertTrue(ApiStandIn.await(() -> picture.getDrawable() instanceof BitmapDrawable));
        assertTrue(picture.isShown());
    }

    @Test
    public void askPriceOpensInquiryForTheSeries() throws Exception {
        Activity page = open("autohome://car/seriesmain?seriesid=101");
        View askPrice = page.findViewById(R.id.layout_bottom_comm_btn);
        assertNotNull(askPrice);
        askPrice.performClick();
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.CarInquiryActivity", sent.getComponent().getClassName());
        // The series page sends the ids as strings with inquirytype 1; the spec page's own
        // ask-price sends 2.
        assertEquals("101", sent.getStringExtra("seriesid"));
        assertEquals("10101", sent.getStringExtra("specid"));
        assertEquals(1, sent.getIntExtra("inquirytype", 0));
    }

    @Test
    public void favouriteTogglesTheSeriesInTheStore_compareOpensTheCompareList() throws Exception {
        Activity page = open("autohome://car/seriesmain?seriesid=101");
        View favourite = page.findViewById(R.id.iv_bottom_navigation_collection);
        favourite.performClick();
        // Settling after each click lets the favourite write finish before the store is read.
        settle();
        assertTrue(DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), 101));
        favourite.performClick();
        settle();
        assertFalse(DataSourceUtil.isFavoriteExist(DBTypeEnum.CarSeries.value(), 101));

        page.findViewById(R.id.iv_bottom_navigation_vs).performClick();
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        // The series page sends origintype=6 with specid=0; the spec page sends 7 with its spec
        // id.
        assertEquals("autohome://carcompare/contrast?origintype=6&seriesid=101&specid=0", sent.getDataString());
    }

    @Test
    public void tabPagesListWhatTheStandInHoldsForTheSeries() throws Exception {
        // Each open starts its own screen and settles it; the screens are not closed between the
        // calls.
        assertTrue(texts(open("autohome://car/specialsale?seriesid=101")).containsAll(
                List.of("Capital Multi-Brand Motors", "12.88万", "Year-end special, limited units")));
        assertTrue(texts(open("autohome://car/installment?seriesid=101")).contains("2024款 1.5L CVT Comfort"));
        assertTrue(texts(open("autohome://car/usedcar?seriesid=101")).containsAll(List.of("2024年上牌", "2.4万公里")));
        // The same-level tab lists the other on-sale series of the level.
        assertTrue(texts(open("autohome://car/seriesmain?seriesid=101")).containsAll(List.of("Borealis Hatch", "8.99-10.49万")));
    }

    @Test
    public void installmentSpecRowOpensTheSpec() throws Exception {
        Activity page = open("autohome://car/installment?seriesid=101");
        clickRow(page.getWindow().getDecorView(), "2024款 1.5L CVT Comfort");
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(sent);
        // This row opens the spec by a URI, while the series page's spec rows name
        // SpecMainActivity directly.
        assertEquals("autohome://car/specmain?specid=10101", sent.getDataString());
    }

    @Test
    public void dealersOfTheCity_cityChangeReloads_mapLinkTakesTheDealers() throws Exception {
        // The cast holds because the dealer screen is a FragmentActivity.
        FragmentActivity page = (FragmentActivity) open("autohome://car/seriesdealer?seriesid=101");
        List<String> texts = texts(page);
        assertTrue(texts.containsAll(List.of("Aurora North Beijing", "Capital Multi-Brand Motors")));
        assertFalse(texts.contains("Pudong EV Hub"));

        // The city picker lists the stand-in's provinces, then the picked one's cities.
        find(page.getWindow().getDecorView(), "北京").performClick();
        // The click on the city label queued the picker as a request for a result; the request
        // keeps its intent.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        // The picker is built from that request intent through open, so it is also resolved
        // through the manifest and settled.
        Activity picker = open(request.intent);
        // The first Shanghai row is the province. Idling lets the picker show that province's
        // cities, and the second click takes the Shanghai city row.
        clickRow(picker.getWindow().getDecorView(), "Shanghai");
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(picker.getWindow().getDecorView(), "Shanghai");
        // The picker's result code and intent are handed back to the dealer screen as the answer
        // to its request.
        shadowOf(page).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        texts = texts(page);
        assertTrue(texts.containsAll(List.of("Shanghai", "Pudong EV Hub")));
        assertFalse(texts.contains("Aurora North Beijing"));

        find(page.getWindow().getDecorView(), "地图").performClick();
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.SaleSubMapActivity", sent.getComponent().getClassName());
        // Only the one Shanghai dealer, Pudong EV Hub, is in the list the map link sends.
        assertEquals(1, ((List<?>) sent.getSerializableExtra("dealerList")).size());
    }

    @Test
    public void dealerMapHasAMarkerPerDealer() throws Exception {
        // One marker per dealer and one for the device's location.
        assertEquals(3, dealerMapMarkers(new String[][]{{"5001", "39.99", "116.4"}, {"5002", "39.91", "116.46"}}));
    }

    @Test
    public void dealerMapLeavesOutADealerWithoutALongitude() throws Exception {
        // The located dealer and the device's location.
        assertEquals(2, dealerMapMarkers(new String[][]{{"5001", "39.99", "116.4"}, {"5002", "39.91", ""}}));
    }

    /** Opens the dealer map as the dealer list's map link does, with the dealers loaded so far. */
    private int dealerMapMarkers(String[][] rows) throws Exception {
        // Each row is {dealer id, latitude, longitude}, all as strings.
        ArrayList<SaleDealerEntity> dealers = new ArrayList<>();
        for (String[] row : rows) {
            SaleDealerEntity dealer = new SaleDealerEntity();
            dealer.setDealerId(row[0]);
            dealer.setLat(row[1]);
            dealer.setLon(row[2]);
            dealers.add(dealer);
        }
        // Sent as a Serializable ArrayList under dealerList, the same key the dealer list's map
        // link uses.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/dealermap")).putExtra("dealerList", dealers);
        TextureMapView map = open(intent).findViewById(R.id.sale_info_map_mapview);
        return markers(map.getMap());
    }

    @Test
    public void unknownSeriesShowsTheErrorPage() throws Exception {
        List<String> texts = texts(open("autohome://car/seriesmain?seriesid=999"));
        assertTrue(texts.contains("重新加载"));
        assertFalse(texts.contains("全部在售"));
    }

    /**
     * Counts only Marker overlays; overlays of other kinds on the map are not counted.
     */
    private static int markers(BaiduMap map) {
        int count = 0;
        for (Overlay overlay : map.getOverlays()) {
            count += overlay instanceof Marker ? 1 : 0;
        }
        return count;
    }

    private static void settle() throws InterruptedException {
        int[] quiet = {0};
        // Each time await evaluates this, quiet counts up while no request is in flight and drops
        // back to 0 when one is. The wait ends on the 21st quiet check in a row, so a request that
        // starts after a quiet spell restarts the count.
        ApiStandIn.await(() -> (quiet[0] = AHBaseServant.getRequestsInFlight() == 0 ? quiet[0] + 1 : 0) > 20);
    }

    /** Starts the activity the manifest routes the URI to and lets the requests settle. */
    private Activity open(String uri) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private Activity open(Intent intent) throws Exception {
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        // Makes the intent explicit, so getComponent names the started screen.
        intent.setClassName(mApp, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Settles before returning, so callers read a page whose requests have finished.
        settle();
        return activity;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Collects the text of every TextView ViewTexts.all returns, in the order it returns them.
        ViewTexts.all(activity.getWindow().getDecorView()).forEach(text -> texts.add(text.getText().toString()));
        return texts;
    }

    /** Clicks the list row showing the text, as a tap does. */
    private static void clickRow(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs until the parent is an AbsListView, so view ends as the row itself, which
        // getPositionForView can place.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        // Runs the list's item click listener with the row's position and id, as a tap on the row
        // would.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, styled text included, and needs the
        // whole text to match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first, so the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * false only when the class cannot be found; Class.forName also initialises a class it finds.
     */
    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
