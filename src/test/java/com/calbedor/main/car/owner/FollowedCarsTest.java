package com.calbedor.main.car.owner;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.storage.FavouritesHistoryTest;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.mainlib.common.helper.PluginDataHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The followed cars and footmark page, the "me" page's collected cars and the common operate
 * provider (CommonCarOperateProvider, authority car). The pages are named by class name.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedCarsTest {

    @Before
    public void emptyStore() {
        // Uses the storage test's own way of emptying the store, so every test here starts with no
        // favourites or history.
        new FavouritesHistoryTest().emptyStore();
    }

    private static void follow(int typeId, int id, String content) {
        FavoritesDBEntity entity = new FavoritesDBEntity();
        entity.setTypeId(typeId);
        entity.setContentId(id);
        entity.setContent(content);
        // The insert must report success, or the page checks below would fail for the wrong
        // reason.
        assertTrue(DataSourceUtil.insertFavoriteInfo(entity));
    }

    private static JSONObject operate(String path) throws Exception {
        // The provider's reply is a JSON string. Each call is separate, so a test can check state
        // between calls.
        return new JSONObject(PluginDataHelper.getData(Uri.parse("content://car/" + path)));
    }

    @Test
    public void commonOperateProviderAddsAsksListsAndDeletesFavouritesAndHistory() throws Exception {
        // The add, ask, list, delete and ask cycle runs once for each option id. Each round ends
        // with a delete, so the second starts empty and finds its own entry first in the list.
        for (String option : new String[]{"1", "2"}) {
            String car = "optionid=" + option + "&typeid=1&dataid=101";
            // The data is JSON and is passed through Uri.encode so that its quotes and braces stay
            // one query value. A returncode of 0 means success.
            assertEquals(0, operate("addfavouritehistory?" + car + "&data=" + Uri.encode("{\"id\":101,\"name\":\"Aurora Sedan\",\"hotspecid\":10101}")).getInt("returncode"));
            assertTrue(operate("ishasfavouritehistory?" + car).getJSONObject("result").getBoolean("isexist"));
            JSONObject first = operate("getfavouritehistory?optionid=" + option + "&typeid=1")
                    .getJSONObject("result").getJSONArray("list").getJSONObject(0);
            assertEquals("Aurora Sedan", first.getString("name"));
            // hotspecid comes back from the stored JSON as the number 10101.
            assertEquals(10101, first.getInt("hotspecid"));
            assertEquals(0, operate("delfavouritehistory?" + car).getInt("returncode"));
            assertFalse(operate("ishasfavouritehistory?" + car).getJSONObject("result").getBoolean("isexist"));
        }
    }

    @Test
    public void footmarkPageShowsFollowedSeriesWithPromotionsAndTheHistory() throws Exception {
        ApiStandIn.start();
        follow(1, 101, "{\"id\":101,\"name\":\"Aurora Sedan\"}");
        DataSourceUtil.insertHistoryData("1", "202", "{\"id\":202,\"name\":\"Borealis Wagon\",\"price\":\"9-12万\"}");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/footmark?type=1&from=1"));
        // The activity for the link is found through its intent filter, and its class name is set
        // on the intent before the class is built by name.
        intent.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        View window = activity.getWindow().getDecorView();
        // The wait uses the joined text, so it matches "Aurora North Beijing" inside any visible
        // entry. That text comes only after the page's request is answered.
        assertTrue(ApiStandIn.await(() -> ViewTexts.visible(window).toString().contains("Aurora North Beijing")));
        List<String> shown = ViewTexts.visible(window);
        assertTrue(shown.toString(), shown.contains("Aurora Sedan"));
        // The followed series from follow() and the history entry both show on the same page.
        assertTrue(shown.toString(), shown.contains("Borealis Wagon"));
    }

    @Test
    public void attentionUriShowsTheFollowedListAlone() throws Exception {
        ApiStandIn.start();
        follow(1, 301, "{\"id\":301,\"name\":\"Cobalt E1\"}");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/attention"));
        intent.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        View window = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> ViewTexts.visible(window).contains("Cobalt E1")));
        // The footmark heading must not show, because this link opens the followed list alone.
        assertFalse(ViewTexts.visible(window).contains("我的足迹"));
    }

    @Test
    public void collectedCarsEditSelectAllAndDeleteEmptyTheListAndTheStore() throws Exception {
        follow(1, 101, "{\"id\":101,\"name\":\"Aurora Sedan\"}");
        follow(1, 102, "{\"id\":102,\"name\":\"Aurora Trail\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is made by name and hosted in a plain FragmentActivity. The "follow"
        // argument is set before it is added.
        Fragment fragment = (Fragment) Class.forName("com.calbedor.main.car.owner.OwnerCollectCarFragment").newInstance();
        Bundle args = new Bundle();
        args.putBoolean("follow", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so getView() below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertTrue(ApiStandIn.await(() -> ViewTexts.visible(root).contains("Aurora Trail")));
        // The broadcasts are sent in this order: enter editing, select all, then delete. The wait
        // on a condition that is already true comes between them.
        for (String type : new String[]{"changeEditState", "selectAll", "collectDelete"}) {
            activity.sendBroadcast(new Intent("com.calbedor.main.car.ACTION_PLUGIN_COLLECT_CAR_SERIES").putExtra("type", type));
            ApiStandIn.await(() -> true);
        }
        // Both followed series must be gone from the store for type 1, and not only from the list
        // on screen.
        assertTrue(DataSourceUtil.getFavoriteData(1).isEmpty());
        assertFalse(ViewTexts.visible(root).contains("Aurora Trail"));
    }
}
