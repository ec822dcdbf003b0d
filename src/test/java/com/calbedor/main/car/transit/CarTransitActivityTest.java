package com.calbedor.main.car.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.calbedor.main.car.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The series' articles and videos, a spec's videos and the spec
 * configuration, each by its URI through CarTransitActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTransitActivityTest {

    /**
     * The activity is reached by name, here and in show.
     */
    private static final String TRANSIT = "com.calbedor.main.car.activitys.CarTransitActivity";

    @Before
    public void setUp() throws Exception {
        boolean built;
        try {
            Class.forName(TRANSIT);
            built = true;
        } catch (ClassNotFoundException e) {
            built = false;
        }
        // One named failure when the class can't be loaded, before any route is tried.
        org.junit.Assert.assertTrue("CarTransitActivity builds", built);
        ApiStandIn.start();
    }

    /** The texts shown once expect is among them, the activity started by the manifest's route. */
    private static String show(String uri, String expect) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(TRANSIT, info.activityInfo.name);
        // asSubclass throws ClassCastException if the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(TRANSIT).asSubclass(Activity.class), intent)
                .setup().get();
        View root = activity.getWindow().getDecorView();
        // The wait's result is ignored; the returned text carries the outcome and each test prints
        // it as its failure message.
        ApiStandIn.await(() -> ARListActivityTest.texts(root).contains(expect));
        return ARListActivityTest.texts(root);
    }

    @Test
    public void seriesArticlesNewestFirstUnderAllCategories() throws Exception {
        String shown = show("autohome://article/seriesnewslist?seriesid=101&seriesname=Aurora%20Sedan", "long-term");
        assertTrue(shown, shown.contains("Aurora Sedan资讯") && shown.contains("全部"));
        // texts reads views top to bottom, so a smaller index means higher on screen: "announced"
        // is listed above "long-term".
        assertTrue(shown, shown.indexOf("announced") < shown.indexOf("long-term"));
    }

    @Test
    public void seriesVideosAndASpecsOwnVideos() throws Exception {
        String series = show("autohome://article/seriesvideolist?seriesid=101&seriesname=Aurora%20Sedan", "walkaround");
        assertTrue(series, series.contains("Aurora Sedan视频"));
        String spec = show("autohome://article/specvideolist?seriesid=101&specid=10102", "highway");
        // The spec's own list includes "interior" but not the series-only "walkaround".
        assertTrue(spec, spec.contains("interior") && !spec.contains("walkaround"));
    }

    @Test
    public void aSpecWithoutVideosOffersItsSeriesVideos() throws Exception {
        String shown = show("autohome://article/specvideolist?seriesid=101&specid=10101", "查看车系视频");
        // The empty-state message appears together with the offer of the series' videos.
        assertTrue(shown, shown.contains("该车型暂无视频"));
    }

    @Test
    public void specConfigurationShowsTheParameterTable() throws Exception {
        String shown = show("autohome://specconfig?seriesid=101&specid=10101", "Guide price");
        assertTrue(shown, shown.contains("1.5L CVT Comfort") && shown.contains("11.98万"));
    }

    @Test
    public void specConfigurationWithoutTheSeriesIdShowsTheSpec() throws Exception {
        // The same spec and output with seriesid left out of the URI.
        String shown = show("autohome://specconfig?specid=10101", "Guide price");
        assertTrue(shown, shown.contains("1.5L CVT Comfort") && shown.contains("11.98万"));
    }
}
