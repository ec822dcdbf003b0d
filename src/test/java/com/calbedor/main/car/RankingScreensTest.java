package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.main.car.activitys.video.FloatVideoActivity;
import com.calbedor.main.car.bean.NewSaleEntity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.FindCarHomeTabServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.view.CommonUsedGridView;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking area's screens against the API stand-in: the hot-sale ranking, the new-car
 * launches, the brand introduction, the function grid, guess-you-like and the float video player,
 * each started as its callers start it. The screens are looked up by name, as other modules start them.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingScreensTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    // Hot-sale ranking (as the car home opens it): three tabs, the sedans by sales; a tap opens the series page.
    @Test
    public void rankingShowsSedansBySalesAndOpensSeries() throws Exception {
        Activity activity = ranking();
        assertTrue(ApiStandIn.await(() -> texts(activity).contains("Aurora Sedan")));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("轿车") && shown.contains("SUV") && shown.contains("MPV"));
        assertTrue(shown, shown.indexOf("Borealis Hatch") < shown.indexOf("Aurora Sedan"));

        AdapterView<?> sedans = all(activity.getWindow().getDecorView(), AHPinnedHeaderListView.class).get(0);
        sedans.performItemClick(null, 1, 1);
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.SeriesMainActivity", sent.getComponent().getClassName());
        assertEquals(201, ((SeriesEntity) sent.getSerializableExtra("seriesentity")).getSeriesId());
    }

    // The ranking's MPV tab: the stand-in has no MPV, so the page shows its no-data state.
    @Test
    public void rankingWithoutSeriesShowsNoData() throws Exception {
        Activity activity = ranking();
        all(activity.getWindow().getDecorView(), android.support.v4.view.ViewPager.class).get(0).setCurrentItem(2);
        assertTrue(ApiStandIn.await(() -> errorStates(activity).contains(AHErrorLayout.TYPE_NO_DATA)));
    }

    // New cars: month tabs, the launch month's series; a tap opens the series page by id.
    @Test
    public void newCarsShowMonthsAndOpenSeries() throws Exception {
        Activity activity = start(new Intent(), "CarNewSalePageActivity");
        // The count is the list's footer, below the rows: each month's list is scrolled to its end.
        assertTrue(ApiStandIn.await(() -> {
            for (AHRefreshableListView list : all(activity.getWindow().getDecorView(), AHRefreshableListView.class)) {
                list.getListView().scrollListBy(list.getListView().getHeight());
            }
            return texts(activity).contains("共2辆新车");
        }));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("10月") && shown.contains("11月") && shown.contains("12月"));
        assertTrue(shown, shown.contains("Cobalt E2") && shown.contains("2026年"));

        for (AHRefreshableListView list : all(activity.getWindow().getDecorView(), AHRefreshableListView.class)) {
            Object first = list.getListView().getAdapter().getItem(0);
            if (first instanceof NewSaleEntity && "Cobalt E2".equals(((NewSaleEntity) first).getTitle())) {
                list.getListView().performItemClick(null, 0, 0);
            }
        }
        Intent sent = shadowOf(mApp).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.SeriesMainActivity", sent.getComponent().getClassName());
        assertEquals(302, sent.getIntExtra("seriesid", 0));
    }

    // Brand introduction: started with the brand's id and name.
    @Test
    public void brandIntroShowsTextAndHotSeries() throws Exception {
        Activity activity = start(brand("1", "Aurora"), "BrandIntroActivity");
        assertTrue(ApiStandIn.await(() -> texts(activity).contains("Aurora Trail")));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("Aurora") && shown.contains("Brand history") && shown.contains("Design"));
        assertTrue(shown, shown.contains("Aurora Sedan"));
    }

    // An unknown brand: the stand-in answers an error, the page offers a retry.
    @Test
    public void brandIntroOfUnknownBrandFails() throws Exception {
        Activity activity = start(brand("99", "Nobody"), "BrandIntroActivity");
        assertTrue(ApiStandIn.await(() -> errorStates(activity).contains(AHErrorLayout.TYPE_FAIL)));
    }

    // Function grid: the icons the car home cached; a tap opens the entry's scheme.
    @Test
    public void functionGridShowsCachedIconsAndOpensScheme() throws Exception {
        boolean[] cached = new boolean[1];
        new FindCarHomeTabServant().getCarNavigateData(listener(() -> cached[0] = true));
        assertTrue(ApiStandIn.await(() -> cached[0]));

        Activity activity = startUri("autohome://car/funcnav");
        String shown = texts(activity);
        assertTrue(shown, shown.contains("Find a car") && shown.contains("By price") && shown.contains("Assistant"));
        all(activity.getWindow().getDecorView(), CommonUsedGridView.class).get(0).performItemClick(null, 1, 1);
        assertEquals(Uri.parse("autohome://car/newenergy"), shadowOf(mApp).getNextStartedActivity().getData());
    }

    // The function grid before the car home has cached anything: no data.
    @Test
    public void functionGridWithoutCacheShowsNoData() throws Exception {
        Activity activity = startUri("autohome://car/funcnav");
        assertTrue(errorStates(activity).contains(AHErrorLayout.TYPE_NO_DATA));
    }

    // Guess you like: the series the stand-in recommended to the car home's find-car page (read from the cache).
    @Test
    public void guessYouLikeListsRecommendedSeries() throws Exception {
        startUri("autohomeinside://findcar");
        int[] quiet = {0};
        ApiStandIn.await(() -> (quiet[0] = AHBaseServant.getRequestsInFlight() == 0 ? quiet[0] + 1 : 0) > 50);

        Activity activity = startUri("autohome://car/guessyoulike");
        assertTrue(ApiStandIn.await(() -> texts(activity).contains("Aurora Sedan")));
    }

    // Float video: invoke asks for the video's address, the player plays it, a pause reports the play time.
    @Test
    public void floatVideoPlaysSourceAndReportsPlayTime() throws Exception {
        FloatVideoActivity.invoke(mApp, "8001", FloatVideoActivity.VIDEO_BAIKE);
        assertTrue(ApiStandIn.await(() -> shadowOf(mApp).peekNextStartedActivity() != null));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        ActivityController<FloatVideoActivity> player = Robolectric.buildActivity(FloatVideoActivity.class, intent).setup();
        String shown = texts(player.get());
        assertTrue(shown, shown.contains("▶ https://vp.carapp.example/video/8001.mp4"));

        ShadowLog.clear();
        player.pause();
        assertTrue(logged("car_series_parameter_config_page_play"));
    }

    // Play time is reported for encyclopedia videos only.
    @Test
    public void floatVideoOfOtherTypeReportsNothing() throws Exception {
        Intent intent = new Intent(mApp, FloatVideoActivity.class);
        intent.putExtra("VIDEO_ENTITY", new VideoBizViewData("8002", "https://vp.carapp.example/video/8002.mp4", ""));
        intent.putExtra("videoType", FloatVideoActivity.VIDEO_OTHER);
        ShadowLog.clear();
        Robolectric.buildActivity(FloatVideoActivity.class, intent).setup().pause();
        assertFalse(logged("car_series_parameter_config_page_play"));
    }

    // An unknown video: nothing opens, a toast tells the load failed.
    @Test
    public void floatVideoOfUnknownIdShowsToast() throws Exception {
        FloatVideoActivity.invoke(mApp, "9999", FloatVideoActivity.VIDEO_BAIKE);
        assertTrue(ApiStandIn.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    private Activity ranking() {
        SchemaInvokeUtil.invokeSeriesHot(mApp);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        return start(intent, intent.getComponent().getClassName());
    }

    /** The extras BrandIntroActivity.invoke sends. */
    private static Intent brand(String id, String name) {
        return new Intent().putExtra("brandid", id).putExtra("brandname", name);
    }

    /** Starts a screen of this package by name. */
    private Activity start(Intent intent, String name) {
        Class<? extends Activity> type = null;
        try {
            type = Class.forName(name.contains(".") ? name : "com.calbedor.main.car.activitys." + name)
                    .asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        intent.setClass(mApp, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity whose intent filter takes uri, as the host does. */
    private Activity startUri(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        org.junit.Assert.assertNotNull(info);
        return start(intent, info.activityInfo.name);
    }

    private static NetResponseListener listener(Runnable done) {
        return new NetResponseListener() {
            @Override
            public void onStart(Object tag) {
            }

            @Override
            public void onResponse(int key, Object data, EDataFrom from, Object tag) {
                done.run();
            }

            @Override
            public void onFailed(int key, AHError error, Object tag) {
            }
        };
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> errorStates(Activity activity) {
        List<Integer> states = new ArrayList<>();
        for (AHErrorLayout layout : all(activity.getWindow().getDecorView(), AHErrorLayout.class)) {
            if (layout.getVisibility() == View.VISIBLE) {
                states.add(layout.getErrorState());
            }
        }
        return states;
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (TextView text : all(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.isShown()) {
                out.append(text.getText()).append('\n');
            }
        }
        return out.toString();
    }

    private static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
