package com.calbedor.main.car.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.debugManager.DebugManagerReceiver;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.net.AHNetConfigs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Favourites and history as other modules reach them: the providers' URIs through
 * PluginDataHelper / DataSourceUtil, the sync with the API stand-in, the login and debug receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesHistoryTest {

    /**
     * Base URI of the histories provider; history() appends the path and query to it.
     */
    private static final String HISTORIES = "content://com.calbedor.plugin.car.data.histories/";

    /** Empties the store (shared by the tests of one run) through the providers' delete-all paths. */
    @Before
    public void emptyStore() {
        // Types 1, 2 and 3 are all the types the tests below write.
        for (String type : new String[]{"1", "2", "3"}) {
            PluginDataHelper.getData(Uri.parse("content://com.calbedor.plugin.car.data.favorites/deletefavorites?contentid=0&typeid=" + type));
            DataSourceUtil.deleteHistory(type, "0");
        }
    }

    @After
    public void signOut() {
        // Clearing after every test keeps one test's token or debug flag from changing the next;
        // clearing an unset property does nothing.
        System.clearProperty("car.user.token");
        System.clearProperty("car.debug");
    }

    /**
     * Builds an unsynced row with no action set, whose content is a small JSON object, e.g. id 101
     * gives {"id":101}.
     */
    private static FavoritesDBEntity favourite(int typeId, int id, String time) {
        FavoritesDBEntity entity = new FavoritesDBEntity();
        entity.setTypeId(typeId);
        entity.setContentId(id);
        entity.setTimestamp(time);
        entity.setContent("{\"id\":" + id + "}");
        return entity;
    }

    /**
     * params are name/value pairs, so an odd count fails on params[i + 1]. For example
     * ("gethistoryisexist", "typeid", "1", "contentid", "101") gives
     * .../gethistoryisexist?typeid=1&contentid=101, and the reply string is parsed as JSON.
     */
    private static JSONObject history(String path, String... params) throws Exception {
        Uri.Builder uri = Uri.parse(HISTORIES + path).buildUpon();
        for (int i = 0; i < params.length; i += 2) {
            uri.appendQueryParameter(params[i], params[i + 1]);
        }
        return new JSONObject(PluginDataHelper.getData(uri.build()));
    }

    private static void broadcastLogin(boolean signedIn) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.miravex.autohome.ACTION_LOGIN_STATE")
                .putExtra("bundle_login_state", signedIn));
    }

    @Test
    public void favouritesInsertAskUpdateQueryClearAndSync() throws Exception {
        ApiStandIn.start();
        // The token set before the inserts is what lets their sync upload.
        System.setProperty("car.user.token", "token-favourites");
        assertTrue(DataSourceUtil.insertFavoriteInfo(favourite(1, 101, "2026-12-01 10:00:00")));
        assertTrue(DataSourceUtil.insertFavoriteInfo(favourite(2, 10101, "2026-12-01 10:01:00")));
        assertTrue(DataSourceUtil.isFavoriteExist(1, 101));
        assertTrue(DataSourceUtil.isFavoriteExist(2, 10101));
        // Existence matches on type and id together: 10101 is stored under type 2 only, so asking
        // for it under type 1 answers false.
        assertFalse(DataSourceUtil.isFavoriteExist(1, 10101));

        // The insert's sync uploads both and marks them synced.
        assertTrue(ApiStandIn.await(() -> DataSourceUtil.getFavoriteData(2).get(0).getIsSync() == 1));
        List<FavoritesDBEntity> series = DataSourceUtil.getFavoriteData(1);
        assertEquals(1, series.size());
        assertEquals(101, series.get(0).getContentId());
        assertEquals(1, series.get(0).getIsSync());

        // Unfollowing (action 1) is an update through the delete path; the row waits for the sync.
        FavoritesDBEntity unfollow = favourite(1, 101, "2026-12-01 10:02:00");
        unfollow.setAction(1);
        assertTrue(DataSourceUtil.updateFavoriteInfo(unfollow));
        assertFalse(DataSourceUtil.isFavoriteExist(1, 101));
        assertTrue(DataSourceUtil.getFavoriteData(1).isEmpty());

        // Clearing favourites removes every type, which the type 2 check confirms.
        assertTrue(DataSourceUtil.clearFavorites());
        assertTrue(DataSourceUtil.getFavoriteData(2).isEmpty());
    }

    @Test
    public void historyInsertQueryExistUpdateDeleteAndInquiryInfo() throws Exception {
        assertTrue(DataSourceUtil.insertHistoryData("1", "101", "{\"name\":\"Aurora Sedan\"}"));
        assertTrue(DataSourceUtil.insertHistoryData("1", "102", "{\"name\":\"Aurora Trail\"}"));
        assertEquals(2, DataSourceUtil.getHistoryData(1).size());
        assertTrue(history("gethistoryisexist", "typeid", "1", "contentid", "101")
                .getJSONObject("result").getBoolean("isexist"));

        // A returncode of 0 is how the provider reports that the update succeeded.
        assertEquals(0, history("updatehistory", "typeid", "1", "contentid", "101", "content", "{\"v\":2}")
                .getInt("returncode"));
        assertTrue(DataSourceUtil.deleteHistory("1", "102"));
        List<FavoritesDBEntity> left = DataSourceUtil.getHistoryData(1);
        assertEquals(1, left.size());
        // The row left is 101, carrying the content the update wrote.
        assertEquals("{\"v\":2}", left.get(0).getContent());

        // The save's reply is not checked; the read below proves it.
        history("saveinquiryinfo", "name", "Li Lei", "phone", "13800000000");
        JSONObject info = history("getinquiryinfo").getJSONObject("result");
        assertEquals("Li Lei", info.getString("name"));
        assertEquals("13800000000", info.getString("phone"));
    }

    @Test
    public void signingInSyncsFavouritesAndSigningOutClearsThem() throws Exception {
        ApiStandIn.start();
        assertTrue(DataSourceUtil.insertFavoriteInfo(favourite(1, 102, "2026-12-02 09:00:00")));
        // No token is set yet, so the insert leaves the row unsynced (0).
        assertEquals(0, DataSourceUtil.getFavoriteData(1).get(0).getIsSync());

        System.setProperty("car.user.token", "token-sign-in");
        broadcastLogin(true);
        // Uploaded, then the server's list replaces the local rows, described from its data set.
        assertTrue(ApiStandIn.await(() -> DataSourceUtil.getFavoriteData(1).get(0).getContent().contains("name")));
        FavoritesDBEntity pulled = DataSourceUtil.getFavoriteData(1).get(0);
        assertEquals(1, pulled.getIsSync());
        assertEquals("Aurora Trail", new JSONObject(pulled.getContent()).getString("name"));

        System.clearProperty("car.user.token");
        broadcastLogin(false);
        // The wait's result is ignored; the check below is what asserts that signing out emptied
        // the rows.
        ApiStandIn.await(() -> true);
        assertTrue(DataSourceUtil.getFavoriteData(1).isEmpty());
    }

    @Test
    public void debugReceiverSwitchesTheNetworkOnlyInDebugBuilds() throws Exception {
        Intent httpDns = new Intent("com.miravex.autohome.plugindebugmanager")
                .putExtra("type", "httpdns").putExtra("isOpen", true);
        RuntimeEnvironment.getApplication().sendBroadcast(httpDns);
        ApiStandIn.await(() -> true);
        // With car.debug unset, the broadcast leaves HTTP DNS off.
        assertFalse(AHNetConfigs.getInstance().isHttpDNSEnable());

        // The platform makes a receiver for each broadcast; a debug build's receiver switches.
        System.setProperty("car.debug", "true");
        // The receiver is called directly after the debug flag is set, so it runs under a debug
        // build.
        new DebugManagerReceiver().onReceive(RuntimeEnvironment.getApplication(), httpDns);
        assertTrue(AHNetConfigs.getInstance().isHttpDNSEnable());
        // AHNetConfigs is a single shared instance, so the switch is turned back off for later
        // tests.
        AHNetConfigs.getInstance().setHttpDNSEnable(false);
    }

    @Test
    public void favouritesKeepTheNewest100AndAddingAgainEvictsNothing() {
        // All 101 rows share one timestamp; the one dropped is id 1, the first inserted.
        for (int id = 1; id <= 101; id++) {
            assertTrue(DataSourceUtil.insertFavoriteInfo(favourite(3, id, "2026-12-03 10:00:00")));
        }
        assertEquals(100, DataSourceUtil.getFavoriteData(3).size());
        assertFalse(DataSourceUtil.isFavoriteExist(3, 1));
        // Re-adding 50 with a later time keeps 100 rows and still holds id 2, so it evicted
        // nothing and refreshed the existing row, which now comes first.
        assertTrue(DataSourceUtil.insertFavoriteInfo(favourite(3, 50, "2026-12-03 11:00:00")));
        assertEquals(100, DataSourceUtil.getFavoriteData(3).size());
        assertTrue(DataSourceUtil.isFavoriteExist(3, 2));
        assertEquals(50, DataSourceUtil.getFavoriteData(3).get(0).getContentId());
    }

    @Test
    public void historyKeeps20PerTypeAndSeeingAgainTrimsNothing() throws Exception {
        // Twenty-one inserts into type 2 leave 20, and the check below shows id 1 is the one
        // dropped.
        for (int id = 1; id <= 21; id++) {
            DataSourceUtil.insertHistoryData("2", String.valueOf(id), "{}");
        }
        assertEquals(20, DataSourceUtil.getHistoryData(2).size());
        assertFalse(history("gethistoryisexist", "typeid", "2", "contentid", "1")
                .getJSONObject("result").getBoolean("isexist"));
        // Id 10 is already stored, so seeing it again keeps the count at 20.
        DataSourceUtil.insertHistoryData("2", "10", "{}");
        assertEquals(20, DataSourceUtil.getHistoryData(2).size());
    }

    @Test
    public void badParametersAndUnknownPathsAnswerErrors() throws Exception {
        Uri badType = Uri.parse("content://com.calbedor.plugin.car.data.favorites/insertfavoritesdata?typeid=x");
        // Each bad input has its own code: -2 for a non-numeric favourites typeid, -3 for a
        // non-numeric history contentid, -1 for an unknown path, and null for this bare provider
        // URI.
        assertEquals(-2, new JSONObject(PluginDataHelper.getData(badType)).getInt("returncode"));
        assertEquals(-3, history("insert", "typeid", "1", "contentid", "x").getInt("returncode"));
        assertEquals(-1, history("nosuchpath").getInt("returncode"));
        assertNull(PluginDataHelper.getData(Uri.parse("content://com.calbedor.plugin.car/anything")));
    }

    @Test
    public void carOperateProviderWithoutOptionAnswersAnError() throws Exception {
        // Without an option parameter, this provider answers returncode -3.
        String reply = PluginDataHelper.getData(Uri.parse("content://car/getfavouritehistory?typeid=1"));
        assertEquals(-3, new JSONObject(reply).getInt("returncode"));
    }
}
