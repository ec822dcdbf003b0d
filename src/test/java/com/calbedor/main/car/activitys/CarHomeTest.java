/*
 * Tests the car home and brand-series screens. Each screen is opened by resolving a URI through
 * the manifest, then waiting until both the main looper and the in-flight request count have
 * stayed quiet. Lists are read by building rows straight from the adapter of the ListView on the
 * pager's current page; header views are read apart from rows. Clicks are checked by the next
 * intent recorded on the application and by analytics log entries. The clock is moved forward
 * before each tap so the screens do not treat it as a double click. Channels fetched by one open
 * change the tab bar on the next open within the same test.
 */
package com.calbedor.main.car.activitys;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.net.core.AHBaseServant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * Car home: the launcher's find-car URI, the find-car and new-energy pages' brands and
 * shortcuts, a brand's series on sale and not, a web tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CarHomeTest {

    /**
     * Kept as names rather than class literals; setUp checks that HOME can be loaded before any
     * test runs.
     */
    private static final String HOME = "com.calbedor.main.car.activitys.CarActivity";
    private static final String BRAND = "com.calbedor.main.car.activitys.SeriesSubActivity";

    private Application mApp;

    /** Moves the clock past the last click, so a tap is no double click. */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /**
     * Returns true only if the class loads; a missing class gives false instead of an exception.
     */
    private static boolean built(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Fails every test with one clear message if the car home class is absent.
        org.junit.Assert.assertTrue("the car home builds", built(HOME));
        ApiStandIn.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the manifest routes the URI to, as the launcher's button sends it. */
    private Activity open(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolution follows the manifest's intent filters; a null result fails with the URI in
        // the message.
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + uri, info);
        // Setting the class makes the intent explicit and points at the resolved activity, which
        // then receives the original data URI.
        intent.setClassName(mApp, info.activityInfo.name);
        return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
    }

    private Activity start(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idle until the main looper and the network have stayed quiet for half a second.
        int[] quiet = {0};
        // Each busy poll resets the counter, so 50 quiet polls must come in a row. The result of
        // await is ignored, so a screen that never settles is not failed here; later assertions
        // catch it.
        ApiStandIn.await(() -> {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && AHBaseServant.getRequestsInFlight() == 0;
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] > 50;
        });
        return activity;
    }

    private static ListView list(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.car_main_pager);
        // The car home's pager is tried first, then the brand page's pager.
        pager = pager != null ? pager : activity.findViewById(R.id.seriesub_main_pager);
        // Takes the pager child at the current item's index and returns the first shown ListView
        // inside it.
        View page = pager.getChildAt(pager.getCurrentItem());
        return (ListView) find(page, ListView.class);
    }

    /**
     * Searches depth first and returns the first match that isShown, which means it and all its
     * ancestors must be visible. A hidden match is passed over, but the search still looks through
     * its children.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the list's row (below its header views) that shows the text. */
    private static void click(ListView list, String text) {
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            // A row that is itself a TextView must match the text exactly. Any other row matches
            // if one of its descendant texts equals the text.
            if (row instanceof TextView ? text.equals(((TextView) row).getText().toString()) : rowTexts(row).contains(text)) {
                // Moves the clock before each tap so the click is not dropped as a double click.
                later();
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** The texts of a row, laid out or not. */
    static List<String> rowTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of all the list's rows below its headers. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            out.addAll(rowTexts(list.getAdapter().getView(position, null, list)));
        }
        return out;
    }

    /** The visible texts of the list's header views. */
    private static List<String> heads(ListView list) {
        List<String> out = new ArrayList<>();
        // Header positions run from 0 to getHeaderViewsCount() minus 1; only visible texts count.
        for (int position = 0; position < list.getHeaderViewsCount(); position++) {
            out.addAll(ViewTexts.visible(list.getAdapter().getView(position, null, list)));
        }
        return out;
    }

    /** The visible texts of the rows of the brand page's tab (0 on sale, 1 not). */
    private static List<String> tab(Activity brand, int item) {
        ((ViewPager) brand.findViewById(R.id.seriesub_main_pager)).setCurrentItem(item);
        // Idling lets the pager settle on the new page before list() reads the current child.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = list(brand);
        List<String> out = new ArrayList<>();
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            // Only visible texts are kept, so a tag hidden on a row does not count.
            out.addAll(ViewTexts.visible(list.getAdapter().getView(position, null, list)));
        }
        return out;
    }

    @Test
    public void launcherUriOpensTheCarHomeOnItsFindCarTabWhoseSearchAndAssistantAct() throws Exception {
        Activity home = open("autohomeinside://findcar");
        assertEquals(HOME, home.getClass().getName());
        List<String> shown = ViewTexts.visible(home.getWindow().getDecorView());
        // The tab bar's labels must be on screen, and the pager starts on item 0.
        assertTrue(shown.toString(), shown.containsAll(List.of("选车", "新能源", "七步买车")));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.car_main_pager)).getCurrentItem());
        View page = list(home);
        later();
        page.findViewById(R.id.search_bar_text).performClick();
        // The search bar's click must start a URI that begins with the search scheme and
        // searchtype=4.
        assertTrue(shadowOf(mApp).getNextStartedActivity().getDataString().startsWith("autohome://search/home?searchtype=4"));
        // The assistant's scheme is an "invoke" action for its plug-in: no screen starts here,
        // the click is reported.
        later();
        page.findViewById(R.id.assistant_bar_icon).performClick();
        // The assistant click is checked through the UmsAnalytics log: the entry must name
        // car_page_jjxm_enter with classid=1.
        assertTrue(ShadowLog.getLogsForTag("UmsAnalytics").stream()
                .anyMatch(log -> log.msg.contains("car_page_jjxm_enter") && log.msg.contains("classid=1")));
        // No activity may have been started by the assistant click.
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void anEntryIconSendsItsScheme() throws Exception {
        View icons = open("autohomeinside://findcar").findViewById(R.id.layout_car_function_flow);
        for (TextView name : ViewTexts.all(icons)) {
            // The label's parent is clicked, because the clickable view is the icon item that
            // holds the label.
            if (name.getText().toString().equals("New launches")) {
                ((View) name.getParent()).performClick();
            }
        }
        assertEquals("autohome://car/newcarlist", shadowOf(mApp).getNextStartedActivity().getDataString());
    }

    @Test
    public void typeIdChoosesTheFirstTab() throws Exception {
        Activity home = open("autohome://car/findcar?typeid=201");
        // typeid=201 opens the second tab, the new-energy page, at index 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.car_main_pager)).getCurrentItem());
    }

    @Test
    public void findCarPageListsTheBrandsAndABrandOpensItsSeries() throws Exception {
        Activity home = open("autohomeinside://findcar");
        ListView brands = list(home);
        // Section letters appear as rows among the brand names.
        assertTrue(rows(brands).toString(), rows(brands).containsAll(List.of("A", "Aurora", "B", "Borealis")));
        // The header's shortcut reports 11 series on sale for this page.
        assertTrue(heads(brands).toString(), heads(brands).contains("更多条件选车(11款在售)"));
        click(brands, "Borealis");
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(BRAND, sent.getComponent().getClassName());
        assertEquals("2", sent.getStringExtra("brandid"));
        assertEquals("Borealis", sent.getStringExtra("brandname"));
        // A brand opened from the find-car page carries fromtype 0; the new-energy page sends 1.
        assertEquals(0, sent.getIntExtra("fromtype", -1));
    }

    @Test
    public void newEnergyPageListsTheNewEnergyBrands() throws Exception {
        Activity home = open("autohome://car/findcar?typeid=201");
        ListView brands = list(home);
        assertTrue(rows(brands).toString(), rows(brands).contains("Cobalt"));
        assertTrue(rows(brands).toString(), !rows(brands).contains("Aurora"));
        click(brands, "Cobalt");
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(1, sent.getIntExtra("fromtype", -1));
        // On sale: no tag; not yet on sale: 未售.
        Activity cobalt = start(Class.forName(BRAND).asSubclass(Activity.class), sent);
        List<String> onSale = tab(cobalt, 0);
        assertTrue(onSale.toString(), onSale.containsAll(List.of("Cobalt E1", "Cobalt E2")) && !onSale.contains("未售"));
        // tab() is called twice and switches the pager each time; both calls must land on the
        // not-on-sale page.
        assertTrue(tab(cobalt, 1).toString(), tab(cobalt, 1).containsAll(List.of("Cobalt Proto", "未售")));
    }

    @Test
    public void newEnergyPageShowsItsEntriesPriceAndConditionShortcuts() throws Exception {
        Activity home = open("autohome://car/findcar?typeid=201");
        ListView brands = list(home);
        List<String> head = heads(brands);
        assertTrue(head.toString(), head.containsAll(List.of("EV picks", "EV launches", "EV under 20", "EV 20-30",
                "EV SUV", "EV sedan", "更多条件选车(4款在售)")));
        later();
        ((ViewGroup) brands.getAdapter().getView(0, null, brands).findViewById(R.id.layout_car_price_flow)).getChildAt(0).performClick();
        assertEquals("autohome://car/carfilter?price=0_20&fueltype=4", shadowOf(mApp).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBrandsSeriesOnSaleAndNotAreOnTheirOwnTabs() throws Exception {
        // Brand 2 has one series on sale and one not; each must appear only on its own tab.
        Activity brand = open("autohome://car/seriesbrand?brandid=2&brandname=Borealis");
        List<String> onSale = tab(brand, 0);
        assertTrue(onSale.toString(), onSale.contains("Borealis Hatch") && !onSale.contains("Borealis Wagon"));
        List<String> notOnSale = tab(brand, 1);
        assertTrue(notOnSale.toString(), notOnSale.contains("Borealis Wagon") && !notOnSale.contains("Borealis Hatch"));
    }

    @Test
    public void brandSeriesListShowsItsSeriesAndASeriesOpensItsPage() throws Exception {
        Activity brand = open("autohome://car/seriesbrand?brandid=1&brandname=Aurora");
        assertEquals(BRAND, brand.getClass().getName());
        List<String> shown = ViewTexts.visible(brand.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("在售", "未售/停售", "Aurora")));
        ListView series = list(brand);
        // Rows hold series names and price ranges as separate texts.
        assertTrue(rows(series).toString(), rows(series).containsAll(List.of("Aurora Sedan", "11.98-15.28", "Aurora Trail")));
        click(series, "Aurora Trail");
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.SeriesMainActivity", sent.getComponent().getClassName());
        // The series id travels as an int extra; Aurora Trail's is 102.
        assertEquals(102, sent.getIntExtra("seriesid", 0));
    }

    @Test
    public void theChannelsAnsweredLastTimeComeBeforeTheBuiltInOnesAndAWebTabLoadsItsPage() throws Exception {
        // On the first open, before any channels are fetched, the tab bar has the built-in tabs
        // only.
        List<String> first = ViewTexts.visible(open("autohomeinside://findcar").findViewById(R.id.car_home_tabbar));
        assertTrue(first.toString(), first.contains("二手车") && !first.contains("车展"));
        // The second open shows the channels fetched by the first, in their cached order.
        Activity home = open("autohomeinside://findcar");
        List<String> cached = ViewTexts.visible(home.findViewById(R.id.car_home_tabbar));
        // A "hot" channel (hottype 2) wears its badge until it is first chosen.
        assertEquals(List.of("选车", "新能源", "车展 hot", "七步买车"), cached);
        ViewPager pager = home.findViewById(R.id.car_main_pager);
        // Item 2 is the cached web channel; choosing it must load that channel's page.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) find(pager, WebView.class);
        assertEquals("https://m.cars.example/show/2026", shadowOf(web).getLastLoadedUrl());
        // After the channel has been chosen once, its label loses the badge.
        assertTrue(ViewTexts.visible(home.findViewById(R.id.car_home_tabbar)).contains("车展"));
    }

    @Test
    public void aWebTabChosenByLinkLoadsItsPage() throws Exception {
        // The first start fetches the channels, the web tab among them.
        open("autohomeinside://findcar");
        // typeid=90 must select index 2, the web channel. This needs the channels fetched by the
        // open just before it.
        Activity home = open("autohome://car/findcar?typeid=90");
        ViewPager pager = home.findViewById(R.id.car_main_pager);
        assertEquals(2, pager.getCurrentItem());
        WebView web = (WebView) find(pager, WebView.class);
        assertEquals("https://m.cars.example/show/2026", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aBrandTheServerDoesNotKnowShowsTheFailureToRetry() throws Exception {
        // Brand 99 is one the server does not know: the series list stays empty, and the failure
        // text and reload prompt must both be on screen.
        Activity brand = open("autohome://car/seriesbrand?brandid=99&brandname=Nobody");
        ListView series = list(brand);
        assertTrue(rows(series).isEmpty());
        assertTrue(ViewTexts.visible(brand.getWindow().getDecorView()).containsAll(List.of("网络请求失败", "重新加载")));
    }
}
