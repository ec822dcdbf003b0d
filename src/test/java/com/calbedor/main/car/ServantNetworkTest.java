/*
 * Checks what servants deliver to their listener after a request: parsed hot brands from the
 * network, a failure for a reply with a nonzero return code, a failure for a host that cannot be
 * reached, and a repeat read answered from the cache. Each test first calls ApiStandIn.start(),
 * and the car.api property is cleared afterwards so one test's redirect cannot reach the next. The
 * answer comes back through callbacks, so tests poll with ApiStandIn.await until Outcome.done()
 * turns true and then read the recorded fields.
 */
package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calbedor.main.car.bean.HotBrandEntity;
import com.calbedor.main.car.constant.UrlConstant;
import com.calbedor.main.car.servant.FindCarHotBrandsServant;
import com.calbedor.main.car.servant.iterface.AbsBaseServant;
import com.calbedor.main.car.servant.iterface.NetResponseListener;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Servants' requests through the network layer to the API stand-in: data, failures and the cache. */
@RunWith(RobolectricTestRunner.class)
public class ServantNetworkTest {

    /** What one request delivered to its listener. */
    private static class Outcome implements NetResponseListener<Object> {
        /**
         * Written only by the callbacks: mData and mFrom on success, mError on failure.
         */
        Object mData;
        EDataFrom mFrom;
        AHError mError;

        @Override
        public void onStart(Object result) {
        }

        @Override
        public void onResponse(int mojorKey, Object response, EDataFrom from, Object result) {
            // For the hot-brands servant this is a List of HotBrandEntity, which is what the test
            // casts it to.
            mData = response;
            mFrom = from;
        }

        @Override
        public void onFailed(int mojorKey, AHError error, Object result) {
            mError = error;
        }

        /**
         * Keys on mFrom rather than mData, so a success that carries a null body still ends the
         * wait.
         */
        boolean done() {
            return mFrom != null || mError != null;
        }
    }

    /** A servant of the project's base that reads any URL as text. */
    private static class TextServant extends AbsBaseServant<String> {
        @Override
        public String parseData(String data) {
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // Removes the override that unreachableServerArrivesAsFailure sets; clearing a property
        // that was never set does nothing.
        System.clearProperty("car.api");
    }

    /**
     * Runs one hot-brands request under the given cache policy and asserts that an answer arrived,
     * so callers can read the outcome's fields straight away.
     */
    private Outcome hotBrands(AHBaseServant.ReadCachePolicy policy) throws Exception {
        Outcome outcome = new Outcome();
        new FindCarHotBrandsServant(policy, true).getFindCarHotBrandsData(outcome);
        assertTrue("answered", ApiStandIn.await(outcome::done));
        return outcome;
    }

    @Test
    public void servantGetsTheDataSetsHotBrands() throws Exception {
        Outcome outcome = hotBrands(AHBaseServant.ReadCachePolicy.ReadNetOnly);
        assertEquals(EDataFrom.FromNet, outcome.mFrom);
        List<String> names = new ArrayList<>();
        for (Object brand : (List<?>) outcome.mData) {
            names.add(((HotBrandEntity) brand).getName());
        }
        // Both the brand names and their order are checked against the parsed entities.
        assertEquals(List.of("Aurora", "Borealis"), names);
    }

    @Test
    public void nonZeroReturncodeArrivesAsFailure() throws Exception {
        Outcome outcome = new Outcome();
        TextServant servant = new TextServant();
        // The test expects the reply for brandid=999 to reach onFailed with errorcode 2, even
        // though TextServant would accept any body as text.
        servant.setUrl(UrlConstant.CARS_BASE_URL + "/carportal/series/base?brandid=999");
        servant.setNetResponseListener(outcome);
        servant.requestData();
        assertTrue(ApiStandIn.await(outcome::done));
        assertNotNull(outcome.mError);
        assertEquals(2, outcome.mError.errorcode);
    }

    @Test
    public void unreachableServerArrivesAsFailure() throws Exception {
        // Points car.api at loopback port 1, where no server is expected to listen; the test
        // expects this to surface as NET_NATIVE_NETWORK_ERROR.
        System.setProperty("car.api", "http://127.0.0.1:1");
        Outcome outcome = new Outcome();
        TextServant servant = new TextServant();
        servant.setUrl(UrlConstant.CARS_BASE_URL + "/carportal/series/base?brandid=1");
        servant.setNetResponseListener(outcome);
        servant.requestData();
        assertTrue(ApiStandIn.await(outcome::done));
        assertEquals(EErrorType.NET_NATIVE_NETWORK_ERROR, outcome.mError.errorType);
    }

    @Test
    public void secondReadIsServedFromCache() throws Exception {
        // The first read under ReadCacheIfFailThenNet must come from the network. The second read,
        // with the same policy, must come from the cache and still carry both brands.
        assertEquals(EDataFrom.FromNet, hotBrands(AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet).mFrom);
        Outcome second = hotBrands(AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet);
        assertEquals(EDataFrom.FromCache, second.mFrom);
        assertEquals(2, ((List<?>) second.mData).size());
    }
}
