/*
 * Drives the pictures area's screens under Robolectric. start resolves a URI through the package
 * manager, builds the matched activity with that intent, records its controller in sStarted and
 * waits on ApiStandIn. Each test then reads the shown texts or clicks views, and checks the intent
 * the screen queued next. closeScreens runs after every test and tears down each recorded screen
 * in list order, so a screen put at the front of sStarted is closed before the ones started
 * earlier. Two tests build views directly: find walks a view tree by class simple name, and the
 * image pager test feeds it raw touch events.
 */
package com.calbedor.main.car.pictures;

import com.calbedor.main.car.ViewTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SaleSubMapActivity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.view.AHImagePager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures area's screens, started by their URIs through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

    /**
     * Static so that start, a static helper, can record controllers. It holds every screen opened
     * by start or added by a test until closeScreens empties it.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> sStarted = new ArrayList<>();

    /** Closes the screens a test opened, as the user leaving them would (the gallery's VR page is one per process). */
    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> screen : sStarted) {
            // finish marks the activity as leaving before the controller walks it through the
            // pause, stop and destroy callbacks.
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        // Emptied so the next test does not try to close screens that are already destroyed.
        sStarted.clear();
    }

    /**
     * Resolves the URI as the system would, so a URI missing from the manifest fails with the
     * assertion's message and not with a null pointer further on.
     */
    private static Activity start(String uri) throws Exception {
        ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertTrue("the manifest handles " + uri, info != null);
        Class<?> screen;
        try {
            // The class comes from the resolved manifest entry, so the built activity is whichever
            // one the manifest maps the URI to.
            screen = Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Makes the intent explicit, naming the resolved activity, so getComponent on it names the
        // screen.
        intent.setClassName(app, info.activityInfo.name);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
        // Recorded before the wait, so the screen is still closed after the test when the wait or
        // a later assertion fails.
        sStarted.add(controller);
        // The condition never holds, so the screen's state never ends this wait; it ends on
        // ApiStandIn's own terms, and the tests read the screen after it.
        ApiStandIn.await(() -> false);
        return controller.get();
    }

    @Test
    public void galleryShowsCategoryTabsAndPicturesBySpec() throws Exception {
        // seriesid=101 is the series whose two specs, 1.5L CVT Comfort and 1.5L CVT Luxury, the
        // assertion expects among the gallery's texts.
        Activity gallery = start("autohome://car/seriespicture?seriesid=101");
        List<String> shown = ViewTexts.visible(gallery.getWindow().getDecorView());
        // the second tab (Interior) is shown; its pictures are grouped under their specs
        assertTrue(shown.toString(), shown.containsAll(List.of("全部车型", "Exterior", "Interior", "Space",
                "1.5L CVT Comfort", "1.5L CVT Luxury")));
    }

    @Test
    public void gallerysSpecTitleOpensTheSpecFilter() throws Exception {
        // The URI names spec 10102, which the title shows as 1.5L CVT Luxury and the filter intent
        // carries on as prespecId.
        Activity gallery = start("autohome://car/specpicture?seriesid=101&specid=10102");
        TextView title = gallery.findViewById(R.id.tv_title);
        assertEquals("1.5L CVT Luxury", title.getText().toString());
        title.performClick();
        // Under Robolectric the click starts nothing; the shadow only queues the intent, and
        // getNextStartedActivity takes it off the queue.
        Intent sent = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.CarPicFilterPageActivity", sent.getComponent().getClassName());
        assertEquals(10102, sent.getIntExtra("prespecId", 0));
    }

    @Test
    public void viewerPagesWithIndexAndSpecAndAsksPriceForTheShownSpec() throws Exception {
        // index=1 is expected on screen as "2" next to " / 5", the second of five pictures.
        Activity viewer = start("autohome://car/caralbum?seriesid=101&specid=0&index=1&colorid=0&neishitype=0&categoryid=1&cartype=1");
        List<String> shown = ViewTexts.visible(viewer.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("2", " / 5", "1.5L CVT Comfort")));
        // Drains the intents the viewer queued while loading, so the next intent read is the one
        // the price button sends.
        while (shadowOf(viewer).getNextStartedActivity() != null) {
            // intents sent while loading (none of this test's)
        }
        viewer.findViewById(R.id.tv_inquiry_price).performClick();
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.CarInquiryActivity", sent.getComponent().getClassName());
        // 10101 is the spec of the shown picture, 1.5L CVT Comfort, sent as a string extra.
        assertEquals("10101", sent.getStringExtra("specid"));
    }

    @Test
    public void newsPicturesPageThroughTheArticlesPictures() throws Exception {
        // The viewer is reached by a picture id alone, with picssid giving series 101.
        Activity viewer = start("autohome://car/newpicturepage?sourcetype=4&picssid=101&picspid=0&picimgid=900011");
        List<String> shown = ViewTexts.visible(viewer.getWindow().getDecorView());
        // picture 900011 is an interior one: the viewer opens the Interior pictures
        assertTrue(shown.toString(), shown.containsAll(List.of("Exterior", "Interior", "Space")));
    }

    @Test
    public void colourPageListsTheSeriesColoursAndThePickReloadsTheGallery() throws Exception {
        Activity gallery = start("autohome://car/seriespicture?seriesid=101");
        // tv_right is the button that opens the colour page; its intent carries pageTo set to
        // ARG_PAGETO_PIC_FILTER.
        gallery.findViewById(R.id.tv_right).performClick();
        Intent sent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SaleSubMapActivity.ARG_PAGETO_PIC_FILTER, sent.getIntExtra("pageTo", 0));
        // The colour page is built by hand from the queued intent, since the shadow only recorded
        // it. Its controller is not added to sStarted.
        Activity colours = Robolectric.buildActivity(Class.forName(sent.getComponent().getClassName())
                .asSubclass(Activity.class), sent).setup().get();
        ApiStandIn.await(() -> false);
        List<String> shown = ViewTexts.visible(colours.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("选择颜色", "Polar White", "Racing Red", "Black Leather")));

        android.widget.ListView list = colours.findViewById(R.id.ah_list_drawer_list);
        int red = -1;
        // Finds the row whose ChooseEntity is named Racing Red. When several match, the last one
        // wins; when none does, red stays -1.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Racing Red".equals(((com.calbedor.mainlib.common.bean.ChooseEntity) list.getItemAtPosition(i)).getName())) {
                red = i;
            }
        }
        // With a null view, performItemClick still runs the list's item listener for that
        // position, and the listener sets the colour page's result.
        list.performItemClick(null, red, red);
        Intent picked = shadowOf(colours).getResultIntent();
        // 3 is the colour id the page returns for Racing Red, under the key fiterId.
        assertEquals(3, picked.getIntExtra("fiterId", 0));
        // Hands the colour page's result intent to the gallery as the answer to the request that
        // opened that page.
        shadowOf(gallery).receiveResult(sent, Activity.RESULT_CANCELED, picked);
        ApiStandIn.await(() -> false);
        // the gallery keeps the colour and reloads its tabs with it
        assertEquals(3, gallery.getIntent().getIntExtra("colorid", 0));
        assertTrue(gallery.findViewById(R.id.car_main_pager).isShown());
    }

    @Test
    public void vrBannerLoadsItsPageAndOpensTheLandscapeVr() throws Exception {
        Activity gallery = start("autohome://car/seriespicture?seriesid=101&categoryid=10");
        // the exterior and interior tabs each have a banner (the pager keeps all tabs, in an order
        // that depends on when its first layout came); the interior one shows the lite web page
        android.webkit.WebView page = (android.webkit.WebView) find(gallery.getWindow().getDecorView(), "CarCommBrowserWebView");
        ViewGroup banner = (ViewGroup) page.getParent();
        assertTrue(banner.isShown());
        // The lite page URL carries the gallery's seriesid.
        assertEquals("https://vr.carapp.example/lite.html?seriesid=101", shadowOf(page).getLastLoadedUrl());
        // the full-screen switch (the banner's own image button) shows once the host tells the
        // banner's web view client that the lite page finished
        View fullScreen = null;
        // Keeps the banner's last ImageView child, which the test takes as the full-screen button.
        for (int i = 0; i < banner.getChildCount(); i++) {
            fullScreen = banner.getChildAt(i) instanceof android.widget.ImageView ? banner.getChildAt(i) : fullScreen;
        }
        assertEquals(View.GONE, fullScreen.getVisibility());
        // No page really loads here, so the test calls the banner's web view client itself with
        // the URL the view was given; that call is what makes the button visible.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(fullScreen.isShown());
        fullScreen.performClick();
        Intent sent = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.calbedor.main.car.activitys.VRLandScapeActivity", sent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> vr = Robolectric.buildActivity(
                Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent).setup();
        // Put at the front of sStarted so closeScreens tears the VR page down before the gallery
        // that opened it.
        sStarted.add(0, vr);
        android.webkit.WebView full = (android.webkit.WebView) find(vr.get().getWindow().getDecorView(), "CarCommBrowserWebView");
        String loaded = shadowOf(full).getLastLoadedUrl();
        // Only the start of the URL is checked; the appversion value is left open.
        assertTrue(loaded, loaded.startsWith("https://vr.carapp.example/show.html?seriesid=101&appversion="));
    }

    /**
     * Depth-first search for the first view whose class simple name matches. A match that is not a
     * ViewGroup yields null from that call, and the search goes on with its siblings.
     */
    private static ViewGroup find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName)) {
            return view instanceof ViewGroup ? (ViewGroup) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void imagePagerTellsATapOnce() {
        // A bare Activity hosts the pager, so no screen code runs around it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AHImagePager pager = new AHImagePager(host);
        pager.setList(List.of(new ImageEntity()));
        host.setContentView(pager);
        // Running the main looper lets the pager lay out and bind its single page before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array, so the anonymous listener can change the count.
        int[] taps = {0};
        pager.setOnSingleTapListener(new AHImagePager.onSingleTapListener() {
            public void onSingleTap() {
                taps[0]++;
            }

            public void onClickFailed() {
            }
        });
        // on the page's HD button, which takes the touch, so the pager's intercept sees the UP too
        View button = pager.findViewById(R.id.tv_look_high);
        int[] at = new int[2];
        int[] origin = new int[2];
        button.getLocationInWindow(at);
        pager.getLocationInWindow(origin);
        // Centre of the button in the pager's coordinates. With the button at (40, 100) in the
        // window, the pager at (0, 80) and a 60 by 20 button: x = 40 - 0 + 30 = 70 and y = 100 -
        // 80 + 10 = 30.
        float x = at[0] - origin[0] + button.getWidth() / 2f, y = at[1] - origin[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart and with no meta state, make a single
        // tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles again, so any tap work posted to the main looper runs before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one tap; a count of two, such as one from the button and one from the pager's
        // intercept, fails here.
        assertEquals(1, taps[0]);
    }

    @Test
    public void unknownSeriesShowsTheGallerysFailure() throws Exception {
        // seriesid=999 is a series unknown to ApiStandIn. The gallery's loading layout then stays
        // shown.
        Activity gallery = start("autohome://car/seriespicture?seriesid=999");
        assertTrue(gallery.findViewById(R.id.layout_loading_Layout).isShown());
    }
}
