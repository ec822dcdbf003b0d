/*
 * Drives the sale screens under Robolectric. Each test starts an activity, either by an explicit
 * class name or by resolving a URI as an implicit VIEW intent is matched, then waits with
 * ApiStandIn.await until the views fill and reads the visible row texts or the result intent.
 * Every launch through start first calls ApiStandIn.start. The tree-walking helpers rows,
 * clickRow, withText, lists and mapView find lists, rows, labels and the map view inside a screen.
 * The last tests call SaleServant and ActivityServant directly, with no screen. Sign-in is carried
 * in system properties, which signOut clears after every test.
 */
package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.activitys.SaleSubMapActivity;
import com.calbedor.main.car.bean.GrouponListEntity;
import com.calbedor.main.car.bean.SaleInfoEntity;
import com.calbedor.main.car.bean.SaleSpecEntity;
import com.calbedor.main.car.fragment.SaleActiviInfoFragment;
import com.calbedor.main.car.servant.ActivityServant;
import com.calbedor.main.car.servant.SaleServant;
import com.calbedor.main.car.storage.FavouritesHistoryTest;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.mainlib.business.view.brandlistview.CarBrandListView;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsListView;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sale area's screens against the API stand-in: the price cuts with their filter bar and float
 * inquiry, a series' and a spec's dealer cut prices with their dealer map, the activities, the
 * complaint page, and the brand/series/spec and favourites pickers, each started as its callers
 * start it; then the price-cut and activity rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleScreensTest {

    /**
     * Runs after every test, so a token or phone set by one test cannot leak into the next;
     * clearing a property that was never set does nothing.
     */
    @After
    public void signOut() {
        System.clearProperty("car.user.token");
        System.clearProperty("car.user.phone");
    }

    /**
     * Takes a simple name inside the activitys package; a missing class fails the test as an
     * AssertionError instead of a checked exception.
     */
    private static Class<?> built(String name) {
        try {
            return Class.forName("com.calbedor.main.car.activitys." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getShortClassName drops the package prefix when the class lies under the component's
     * package, e.g. ".activitys.SaleSubActivity", and the replace strips ".activitys." so built
     * receives "SaleSubActivity". Intents sent by another screen can therefore be started the same
     * way as explicit ones.
     */
    private static Activity start(Intent intent) throws Exception {
        ApiStandIn.start();
        return Robolectric.buildActivity((Class<? extends Activity>) built(intent.getComponent().getShortClassName()
                .replace(".activitys.", "")), intent).setup().get();
    }

    /**
     * The package manager picks the activity whose intent filter takes the URI. The intent is then
     * made explicit with that class name so that start can load it.
     */
    private static Activity startUri(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return start(intent.setClassName(RuntimeEnvironment.getApplication(), name));
    }

    /** The rows' texts of the price-cut list, once the list has count rows. */
    private static List<List<String>> rows(Activity activity, int count) throws Exception {
        // The pull-to-refresh wrapper holds the real ListView that the rows come from.
        ListView list = (ListView) ((AHRefreshableListView) activity.findViewById(R.id.sale_ranking_pullview)).getListView();
        // Counts data rows only, with headers and footers subtracted: an adapter of 13 entries
        // with one header and one footer counts as 11. The wait ends only on an exact match, so a
        // list that never reaches count fails here.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == count));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Data row i sits at adapter position i plus the header count. A null convertView
            // makes the adapter build a fresh row, so texts come from the adapter, not from what
            // is on screen.
            rows.add(ViewTexts.visible(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)));
        }
        return rows;
    }

    /**
     * Builds the explicit intent the way callers do, with the application's own package and a
     * class under activitys.
     */
    private static Intent explicit(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.calbedor.main.car.activitys." + name);
    }

    /** Picks the level "Compact SUV" in the price cuts' filter bar. */
    private static void pickCompactSuv(Activity activity) {
        // The filter bar is the first child of the filter container. Its fourth child, at index 3,
        // opens the level choices.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sale_ranking_filter)).getChildAt(0);
        bar.getChildAt(3).performClick();
        // The level choices open in a popup window whose content view is the list itself.
        ListView levels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int compactSuv = 0;
        // Scans from the top until a row's visible texts include "Compact SUV"; the first match
        // wins.
        while (!ViewTexts.visible(levels.getAdapter().getView(compactSuv, null, levels)).contains("Compact SUV")) {
            compactSuv++;
        }
        // The found index is passed as both position and id, with the row view built by the
        // adapter.
        levels.performItemClick(levels.getAdapter().getView(compactSuv, null, levels), compactSuv, compactSuv);
    }

    @Test
    public void priceCutsListTheCitysBestCutPerSpecAndTheLevelFilterReloads() throws Exception {
        Activity activity = start(explicit("CarSaleRankActivity"));
        // The unfiltered list holds 11 rows. The first row must show the spec name with both of
        // its prices.
        List<List<String>> rows = rows(activity, 11);
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("Aurora Sedan 1.5L CVT Comfort", "10.78万", "1.20万")));

        pickCompactSuv(activity);
        // After the level pick, the wait ends only when the list has exactly 4 rows, so it ends on
        // the reload rather than on the old list.
        rows = rows(activity, 4);
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Aurora Trail 2.0T AWD Explorer"));
    }

    @Test
    public void offlineThePriceCutsShowTheListCachedForTheirOwnFilters() throws Exception {
        Activity online = start(explicit("CarSaleRankActivity"));
        // Both filter states are loaded online first, so each has been cached before the network
        // goes away.
        rows(online, 11);
        pickCompactSuv(online);
        rows(online, 4);
        // Offline the page opens with no filter again and shows what was cached for that.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The API address is aimed at loopback port 1, with no active network set above, so the
        // page below has to open from its cache.
        System.setProperty("car.api", "http://127.0.0.1:1");
        // Built directly instead of through start, so ApiStandIn.start is not called again for
        // this launch.
        Activity offline = Robolectric.buildActivity((Class<? extends Activity>) built("CarSaleRankActivity"),
                explicit("CarSaleRankActivity")).setup().get();
        // Expecting 11 rows, the unfiltered count, rather than the 4 of the last filtered load
        // shows the cache is kept per filter.
        List<List<String>> rows = rows(offline, 11);
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Aurora Sedan 1.5L CVT Comfort"));
    }

    @Test
    public void askPriceOfASignedInUserOpensTheFloatDrawerWhichSendsTheOrder() throws Exception {
        // Signs in through system properties before the page starts; signOut removes them
        // afterwards.
        System.setProperty("car.user.token", "t-ask-price");
        System.setProperty("car.user.phone", "13800000014");
        Activity activity = start(explicit("CarSaleRankActivity"));
        rows(activity, 11);
        ListView list = (ListView) ((AHRefreshableListView) activity.findViewById(R.id.sale_ranking_pullview)).getListView();
        // The inquiry button is clicked on a row built by the adapter at the first data position,
        // so the row's own listener runs.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_inquiry_price).performClick();
        // The float drawer is searched for in the whole window, not only in the list.
        View window = activity.getWindow().getDecorView();
        assertEquals("Aurora Sedan 1.5L CVT Comfort", ((TextView) window.findViewById(R.id.tv_specname)).getText().toString());
        assertEquals("13800000014", ((TextView) window.findViewById(R.id.tv_userphone)).getText().toString());

        window.findViewById(R.id.btn_inquiry_price).performClick();
        // The order counts as sent once the look-order button exists: findViewById returns null
        // for it until the success view is shown.
        assertTrue(ApiStandIn.await(() -> window.findViewById(R.id.btn_look_order) != null));
        // Right after success, the countdown reads 3 seconds before the drawer closes.
        assertEquals("3秒后关闭", ((TextView) window.findViewById(R.id.tv_time)).getText().toString());
    }

    /** Clicks the row of list whose text starts with text, once the list shows it. */
    private static void clickRow(ListView list, String text) throws Exception {
        // A one-element array lets the lambda pass the found position out; -1 means no row
        // matched.
        int[] row = {-1};
        // The await result is not asserted. A miss is reported below instead, with every row's
        // text, which makes a failure readable.
        ApiStandIn.await(() -> {
            // The adapter can still be null while loading. Each pass rescans from row 0, and the
            // first row with any text starting with the given text wins.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (ViewTexts.visible(list.getAdapter().getView(i, null, list)).stream().anyMatch(t -> t.startsWith(text))) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        });
        if (row[0] < 0) {
            List<String> all = new ArrayList<>();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                all.addAll(ViewTexts.visible(list.getAdapter().getView(i, null, list)));
            }
            throw new AssertionError(all.toString());
        }
        // Unlike rows, no header count is added here, so the row index is the raw adapter
        // position, headers included.
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], row[0]);
    }

    @Test
    public void brandPickerGoesDownToASpecAndReturnsIt() throws Exception {
        // The brand, series and spec lists are views of one screen. Each click has to load the
        // next list, and clickRow waits for that.
        Activity activity = start(explicit("SelectBrandActivity"));
        clickRow(((CarBrandListView) activity.findViewById(R.id.carbrandlistview)).getPinnedHeaderListView(), "Aurora");
        clickRow(((CarSeriesListView) activity.findViewById(R.id.carsserieslistview)).getPinnedHeaderListView(), "Aurora Sedan");
        clickRow(((CarSpecsListView) activity.findViewById(R.id.carspeclistview)).getPinnedHeaderListView(), "2024 1.5L CVT Comfort");

        // Picking a spec ends the picker with RESULT_OK. The result holds the brand, series and
        // spec ids and the spec name, all as strings.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(List.of("1", "101", "10101", "2024 1.5L CVT Comfort"), List.of(result.getStringExtra("brandid"),
                result.getStringExtra("seriesid"), result.getStringExtra("specid"), result.getStringExtra("name")));
    }

    /** The view under root (shown or not) whose text is text. */
    private static TextView withText(View root, String text) {
        // Depth first, a view before its children, so the first match in tree order is returned.
        // Visibility is not checked, and null means no view in the tree has that text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void seriesSalePriceListsItsDealersCutPricesSortedAsChosen() throws Exception {
        // fromtype=1 with a seriesid opens a series' dealer cut prices; the URL-encoded seriesname
        // appears in the tab title with 降价.
        Activity activity = startUri("autohome://car/saleprice?fromtype=1&seriesid=101&seriesname=Aurora%20Sedan");
        List<List<String>> rows = rows(activity, 18);
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("Aurora Sedan 1.5L CVT Comfort", "10.78万", "Aurora West Beijing")));

        // The sort option is found by its label, wherever it sits in the sliding tab bar.
        withText(activity.findViewById(R.id.car_sort_slidingtabbar), "距离近").performClick();
        ListView list = (ListView) ((AHRefreshableListView) activity.findViewById(R.id.sale_ranking_pullview)).getListView();
        // After re-sorting, the first data row has to show a different dealer than the default
        // order put there.
        assertTrue(ApiStandIn.await(() -> ViewTexts.visible(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("Capital Multi-Brand Motors")));
        assertTrue(ViewTexts.visible(activity.findViewById(R.id.salesub_main_tabs)).contains("Aurora Sedan降价"));
    }

    @Test
    public void seriesSalePriceWithoutItsNameTitlesTheTabWithoutOne() throws Exception {
        // With no seriesname in the URI, the tab title is just 降价.
        Activity activity = startUri("autohome://car/saleprice?fromtype=1&seriesid=101");
        List<String> tabs = ViewTexts.visible(activity.findViewById(R.id.salesub_main_tabs));
        assertTrue(tabs.toString(), tabs.contains("降价"));
    }

    @Test
    public void specSalePriceListsTheSpecsDealers() throws Exception {
        // fromtype=2 with a specid lists that one spec's dealers; 6 rows are expected, the first
        // with its dealer and two prices.
        Activity activity = startUri("autohome://car/saleprice?fromtype=2&seriesid=101&specid=10102&specname=1.5L%20CVT%20Luxury");
        List<List<String>> rows = rows(activity, 6);
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("Aurora West Beijing", "12.38万", "13.58万")));
    }

    @Test
    public void activitiesListTheCitysGroupBuysAndActivitiesAndOpenTheDetail() throws Exception {
        Activity activity = startUri("autohome://car/activities");
        ListView list = activity.findViewById(R.id.sale_activities_list);
        // Waits until the adapter has more than two entries before reading them all.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        List<String> shown = new ArrayList<>();
        // Reads every adapter entry, headers included, since only their texts are compared.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.addAll(ViewTexts.visible(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("Aurora Sedan group-buy weekend", "Cobalt EV test-drive day")));
        // This city's list must leave out the listed group buy of another city.
        assertTrue(shown.toString(), !shown.contains("Borealis Sedan city group-buy"));

        // The first data row sits right after the headers.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail intent carries the activity's web address as its url extra.
        assertEquals("https://mall.carapp.example/sale/activity?id=7001", detail.getStringExtra("url"));
        // The intent the list sent is started as it is, just as a caller would start it.
        Activity page = start(detail);
        assertTrue(ViewTexts.visible(page.findViewById(R.id.salesub_main_tabs)).contains("团购详情"));
    }

    /** A document picker's provider: it names no file path for its image, only the type. */
    public static class PickedImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row for whatever columns are asked, with every value null, so no file path
         * or name can be read from it. Only the type and the registered stream describe the image.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[columns.length]);
            return cursor;
        }
        /**
         * Every URI reports image/png, which fits the PNG bytes served below.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void activityPageUploadsAnImagePickedThroughTheDocumentPicker() throws Exception {
        // Registers the provider under the authority that the picked URI below uses.
        Robolectric.setupContentProvider(PickedImages.class, "picked.documents");
        Uri picked = Uri.parse("content://picked.documents/document/image%3A7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 bitmap compressed to PNG gives real image bytes to serve.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Robolectric's content resolver returns these bytes when the page opens the picked URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // pageTo 2 with activityOrGroupon "activity" makes SaleSubActivity show the activity web
        // page that holds the webview used below.
        Activity page = start(explicit("SaleSubActivity").putExtra("pageTo", 2)
                .putExtra("url", "https://mall.carapp.example/sale/activity?id=7001").putExtra("activityOrGroupon", "activity"));
        WebView web = page.findViewById(R.id.sale_activiinfo_webview);
        ((SaleActiviInfoFragment.JavaScriptObject) shadowOf(web).getJavascriptInterface("accessor")).uploadFile();
        // Choosing the album option in the picture bottom sheet starts a picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.car_picture_select_bottom_sheet_dialog_album).performClick();
        // Hands the picked URI back as that picker's result, the way a document picker answers.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The upload reaches the web page as a javascript URL that calls appUploadImg with a file
        // name and the image as a base64 data URL of type png.
        assertTrue(loaded, loaded.startsWith("javascript:appUploadImg('choosePic_cut.jpg','data:image/png;base64,"));
    }

    @Test
    public void dealerMapsReportOpensTheComplaintPageWithItsWebPage() throws Exception {
        // Opens the dealer map directly with a spec and the complaint page's address in its
        // extras.
        Activity map = start(explicit("SaleSubMapActivity").putExtra("pageTo", SaleSubMapActivity.ARG_PAGETO_DEALER_MAP)
                .putExtra("specid", "10101").putExtra("url", "https://m.dealer.example/complaint?specid=10101"));
        // The right-hand title button starts the complaint page.
        map.findViewById(R.id.salesubmap_main_right).performClick();
        // The started intent is launched through start, and its web view must load exactly the url
        // given to the map.
        Activity complaint = start(shadowOf(map).getNextStartedActivity());
        assertEquals("https://m.dealer.example/complaint?specid=10101",
                shadowOf((WebView) complaint.findViewById(R.id.common_brower_WebView)).getLastLoadedUrl());
    }

    @Test
    public void favouritesPickerListsTheFollowedSpecsAndReturnsThePickedOne() throws Exception {
        // Empties the favourites store with the other test's helper, so that only the spec
        // inserted below is listed.
        new FavouritesHistoryTest().emptyStore();
        FavoritesDBEntity spec = new FavoritesDBEntity();
        // Type id 2 is the same number that the picker URI's type=2 and getFavoriteData(2) use.
        spec.setTypeId(2);
        spec.setContentId(10102);
        // The content is the spec as JSON; the row is later found by its name and the result by
        // its id.
        spec.setContent("{\"id\":10102,\"name\":\"1.5L CVT Luxury\",\"price\":\"13.58万\",\"seriesName\":\"Aurora Sedan\"}");
        assertTrue(DataSourceUtil.insertFavoriteInfo(spec));

        Activity activity = startUri("autohome://car/carscollect?type=2");
        ListView specs = null;
        // The pager holds several lists. The ternary keeps the earlier pick when a list does not
        // match, so the last list with exactly one entry wins.
        for (ListView list : lists(activity.findViewById(R.id.collect_main_pager), new ArrayList<>())) {
            specs = list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : specs;
        }
        clickRow(specs, "1.5L CVT Luxury");
        // The result intent's "spec" extra holds the picked entity, and its id must be the
        // inserted 10102.
        CarSpecsEntity picked = (CarSpecsEntity) shadowOf(activity).getResultIntent().getSerializableExtra("spec");
        assertEquals(10102, picked.getId());
    }

    @Test
    public void favouritesPickerShowsTheSpecsTheSyncBringsOverItsEmptyState() throws Exception {
        // Called here because the sync runs before any screen is started through start.
        ApiStandIn.start();
        new FavouritesHistoryTest().emptyStore();
        // With a token set, the insert is synced, and the wait ends when the first favourite of
        // type 2 reads isSync 1.
        System.setProperty("car.user.token", "t-collect");
        FavoritesDBEntity spec = new FavoritesDBEntity();
        spec.setTypeId(2);
        spec.setContentId(10102);
        spec.setContent("{\"id\":10102,\"name\":\"1.5L CVT Luxury\",\"price\":\"13.58万\",\"seriesName\":\"Aurora Sedan\"}");
        assertTrue(DataSourceUtil.insertFavoriteInfo(spec));
        assertTrue(ApiStandIn.await(() -> DataSourceUtil.getFavoriteData(2).get(0).getIsSync() == 1));
        // Nothing kept on this device: the followed spec comes with the picker's sync.
        assertTrue(DataSourceUtil.clearFavorites());

        // The local store is empty by now, so a row can only come from the picker's own sync.
        Activity activity = startUri("autohome://car/carscollect?type=2");
        List<ListView> found = new ArrayList<>();
        // Each pass clears found and rescans every list, so stale matches from an earlier pass do
        // not pile up.
        assertTrue(ApiStandIn.await(() -> {
            found.clear();
            for (ListView list : lists(activity.findViewById(R.id.collect_main_pager), new ArrayList<>())) {
                if (list.getAdapter() != null && list.getAdapter().getCount() == 1) {
                    found.add(list);
                }
            }
            return !found.isEmpty();
        }));
        // The matched list's parent is taken as its page. Its loading layout must be GONE once the
        // synced spec is shown.
        View page = (View) found.get(0).getParent();
        assertEquals(View.GONE, page.findViewById(R.id.loadingLayout).getVisibility());
    }

    /**
     * Adds every ListView depth first, a parent before its children, into out, and returns out so
     * a caller can pass a fresh list inline.
     */
    private static List<ListView> lists(View view, List<ListView> out) {
        if (view instanceof ListView) {
            out.add((ListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** One page of the price-cut list as the sale pages ask it (from 0: each spec's best cut). */
    private static SaleInfoEntity priceCuts(String cityId, String order, String brandId, int min, int max, int pageSize)
            throws Exception {
        // A servant called with no screen still needs ApiStandIn running.
        ApiStandIn.start();
        List<SaleInfoEntity> answer = new ArrayList<>();
        // Only cityId, order, brandId, the min and max range and pageSize vary between callers;
        // the page index stays 1 and the coordinates stay fixed.
        new SaleServant(0, "0", cityId, order, brandId, "0", "0", 0, min, max, 1, pageSize, 39.9042, 116.4074, false, false)
                .getSaleList(new ResponseListener<SaleInfoEntity>() {
                    @Override
                    public void onReceiveData(SaleInfoEntity data, EDataFrom from, Object tag) {
                        // Every delivery is added, but only the first one is returned.
                        answer.add(data);
                    }
                });
        assertTrue(ApiStandIn.await(() -> !answer.isEmpty()));
        return answer.get(0);
    }

    @Test
    public void priceCutsKeepTheBrandAndDealerPriceRangeAndPageAndSortByPrice() throws Exception {
        // Brand 3 within the range 15 to 20 with page size 1: a Total of 2 spread over pages of 1
        // gives a pageCount of 2. The first entry under order "30" has dealer price 15.48.
        SaleInfoEntity page = priceCuts("110100", "30", "3", 15, 20, 1);
        assertEquals(2, page.getSaleList().Total);
        assertEquals(2, page.getSaleList().pageCount);
        SaleSpecEntity first = page.getSaleList().resourceList.get(0);
        assertEquals(List.of("30101", "15.48", "15.98", "Capital Multi-Brand Motors"), List.of(first.getSpecId(),
                first.getDealerPrice(), first.getSuggestPrice(), first.getDealer().getName()));
    }

    @Test
    public void aCityWithoutDealersHasNoPriceCuts() throws Exception {
        // A city id with no dealers returns an empty resource list, not a failure.
        assertEquals(0, priceCuts("999999", "7", "0", 0, 0, 20).getSaleList().resourceList.size());
    }

    @Test
    public void activitiesOfAnotherCityAreItsGroupBuysAlone() throws Exception {
        ApiStandIn.start();
        List<GrouponListEntity> answer = new ArrayList<>();
        // For city 310100 the answer holds only the group-buy label, with one entry to display.
        new ActivityServant(310100, 1, 20, 0, 0).getActivityData(new ResponseListener<GrouponListEntity>() {
            @Override
            public void onReceiveData(GrouponListEntity data, EDataFrom from, Object tag) {
                answer.add(data);
            }
        });
        assertTrue(ApiStandIn.await(() -> !answer.isEmpty()));
        assertEquals(List.of("团购活动"), answer.get(0).labelTextList);
        assertEquals(1, answer.get(0).displayList.size());
    }

    @Test
    public void theSpecsDealerMapHasAMarkerPerDealerAndATappedOneShowsItsPopView() throws Exception {
        // The spec sale page is loaded to its 6 rows first, so the dealers exist before the map
        // opens.
        Activity sale = startUri("autohome://car/saleprice?fromtype=2&seriesid=101&specid=10102&specname=1.5L%20CVT%20Luxury");
        rows(sale, 6);
        // The button with id salesub_main_share starts the dealer map here, and that intent is
        // then launched through start.
        sale.findViewById(R.id.salesub_main_share).performClick();
        Activity map = start(shadowOf(sale).getNextStartedActivity());
        BaiduMap baiduMap = mapView(map.getWindow().getDecorView()).getMap();
        List<Marker> markers = new ArrayList<>();
        // Only overlays that are markers are counted; other overlay types are skipped.
        for (Overlay overlay : baiduMap.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        // There must be at least one marker for each of the 6 dealer rows.
        assertTrue(markers.toString(), markers.size() >= 6);
        // Tapping a marker must open the map's info window.
        baiduMap.performMarkerClick(markers.get(0));
        assertTrue(baiduMap.getInfoWindow() != null);
    }

    /**
     * Searches the children before the view itself, returning the first map view found depth
     * first, or null when the tree has none.
     */
    private static TextureMapView mapView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextureMapView found = mapView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextureMapView ? (TextureMapView) view : null;
    }
}
