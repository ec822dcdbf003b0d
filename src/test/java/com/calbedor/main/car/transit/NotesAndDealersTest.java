package com.calbedor.main.car.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarCommonSupportActivity;
import com.calbedor.main.car.activitys.CarTransitActivity;
import com.calbedor.main.car.activitys.SelectBrandActivity;
import com.calbedor.main.car.view.SeriesWebViewContainer;
import com.calbedor.net.AHNetConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The series notes (H5 pages from the API stand-in whose catalog comes
 * back through the page's accessor, with the section menu) and the nationwide dealers.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesAndDealersTest {

    /**
     * The Robolectric application, used for manifest lookups and the latest popup.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    /** What the browser gets for the page the web view loads (through the stand-in). */
    private static String page(String url) throws Exception {
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8.
        try (InputStream in = new URL(AHNetConfigs.mapUrl(url)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the page's script: it hands its catalog to the app's "accessor" object. */
    private static void runPage(View web, String html) throws Exception {
        String open = "<script id=\"catalog\" type=\"application/json\">";
        // Takes the text between the catalog's opening tag and the first "</script>" in the page;
        // a script closing before the catalog would make substring throw.
        String catalog = html.substring(html.indexOf(open) + open.length(), html.indexOf("</script>"));
        // Robolectric's web-view shadow keeps the objects added with addJavascriptInterface,
        // looked up here by name.
        Object accessor = shadowOf((android.webkit.WebView) web).getJavascriptInterface("accessor");
        Method setValue = accessor.getClass().getMethod("setValue", String.class);
        // getMethod returns only public methods, but the object's class may not be accessible from
        // this package; setAccessible lets invoke go through either way.
        setValue.setAccessible(true);
        setValue.invoke(accessor, catalog);
        // Runs whatever the call posted to the main thread, so views read next reflect the
        // catalog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view) {
        return ARListActivityTest.texts(view);
    }

    /** The series notes' window, started by its URI through the manifest. */
    private View notes(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        assertEquals(CarCommonSupportActivity.class.getName(), info.activityInfo.name);
        // Only the decor view is kept; the tests read everything through it.
        return Robolectric.buildActivity(CarCommonSupportActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void seriesNotesLoadTheirPagesWithTheSectionMenu() throws Exception {
        View root = notes("autohome://car/seriesannotation?seriesid=101&seriesname=Aurora%20Sedan");
        SeriesWebViewContainer pages = root.findViewById(R.id.series_detail_webView_container);
        String url = shadowOf(pages.getCurrentView()).getLastLoadedUrl();
        String all = page(url);
        // The first load is section 0 of the requested series.
        assertTrue(url, url.contains("seriesid=101") && url.contains("sectionid=0"));
        assertTrue(all, all.contains("Guide price") && all.contains("Model year") && all.contains("1.5T DCT Sport"));

        runPage(pages.getCurrentView(), all);
        View menu = root.findViewById(R.id.btn_float_classify);
        assertTrue(texts(root), texts(root).contains("Aurora Sedan详解") && menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView sections = shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.mGridview);
        // The grid's cells in order; the positions clicked below count from this list.
        assertEquals("Guide price\nLevel\nPower\nBody type\nModel year\n", texts(sections));

        // Position 3 is the fourth cell, "Body type".
        sections.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        String body = page(shadowOf(pages.getCurrentView()).getLastLoadedUrl());
        // The loaded page holds only that section, not the first section's heading.
        assertTrue(body, body.contains("Body type") && body.contains("Sedan") && !body.contains("<h2>Guide price"));
    }

    /** The section shown is marked (the selector's blue background) in the menu when it opens again. */
    @Test
    public void theSectionMenuMarksTheSectionShown() throws Exception {
        // Used by finger: touch mode, so the grid shows no keyboard selection of its own.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        View root = notes("autohome://car/seriesannotation?seriesid=101&seriesname=Aurora%20Sedan");
        SeriesWebViewContainer pages = root.findViewById(R.id.series_detail_webView_container);
        runPage(pages.getCurrentView(), page(shadowOf(pages.getCurrentView()).getLastLoadedUrl()));
        View menu = root.findViewById(R.id.btn_float_classify);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView sections = shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.mGridview);
        sections.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // Reopening the menu; the grid is looked up again from the newest popup rather than
        // reused.
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isInTouchMode());
        sections = shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.mGridview);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView cell = (TextView) sections.getChildAt(i);
            // getCurrent picks the state drawable currently drawn; the cast assumes each state is
            // a GradientDrawable.
            int colour = ((GradientDrawable) cell.getBackground().getCurrent()).getColor().getDefaultColor();
            // A cell whose colour is 0xFFDDE8FF gets "*", e.g. the fourth cell reads "Body type*".
            marked.append(cell.getText()).append(colour == 0xFFDDE8FF ? "*" : "").append('\n');
        }
        assertEquals("Guide price\nLevel\nPower\nBody type*\nModel year\n", marked.toString());
    }

    @Test
    public void notesOfAnUnknownSeriesWithoutANameOfferNoSections() throws Exception {
        View root = notes("autohome://car/seriesannotation?seriesid=999");
        SeriesWebViewContainer pages = root.findViewById(R.id.series_detail_webView_container);
        String html = page(shadowOf(pages.getCurrentView()).getLastLoadedUrl());
        runPage(pages.getCurrentView(), html);
        // The title keeps its suffix even with no name before it.
        assertTrue(html, html.contains("No series 999") && texts(root).contains("详解"));
        // The section menu button stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.btn_float_classify).getVisibility());
    }

    @Test
    public void nationwideDealersByCityTypeAndBrand() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // invokeDealer starts the list from the caller; Robolectric records the intent instead of
        // launching it, so it is replayed into a built activity.
        CarTransitActivity.invokeDealer(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(CarTransitActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root), ApiStandIn.await(() -> texts(root).contains("Aurora West Beijing")));
        String shown = texts(root);
        // Dealers are ordered, and those outside the city or brand are left out.
        assertTrue(shown, shown.indexOf("Aurora West Beijing") < shown.indexOf("Aurora North Beijing")
                && !shown.contains("Capital Multi-Brand") && !shown.contains("Harbour"));

        clickText(root, "品牌");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectBrandActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult feeds onActivityResult as if the picker returned; the brand id goes back
        // as a String.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent(picker).putExtra("brandid", "2").putExtra("name", "Borealis"));
        assertTrue(texts(root), ApiStandIn.await(() -> texts(root).contains("当前城市暂无此品牌经销商")));
    }

    /**
     * Clicks every TextView whose text starts with the given text, depth-first, not only the first
     * match.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
