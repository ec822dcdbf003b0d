package com.calbedor.main.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.net.core.AHBaseServant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the module as its host would, under Robolectric. The Application comes
 * from the manifest; the launcher activity starts, or, given a URI, the activity whose intent filter
 * matches it. The main looper and the network settle, then the texts on screen and the pages its web
 * views load are printed and the window is written as a PNG ({@code -Dstart.png}, default
 * target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostStart {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.uri", args[0]);
        }
        Result result = new JUnitCore().run(HostStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The API stand-in answers every API host (car.api is read at request time).
        System.out.println("API stand-in: " + ApiStandIn.start());
        Application app = RuntimeEnvironment.getApplication();
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("No activity of the manifest handles " + uri);
        }
        intent.setClassName(app, info.activityInfo.name);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        settle();

        View window = activity.getWindow().getDecorView();
        printTexts(window);
        for (Intent sent; (sent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + sent);
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** Runs the main looper until it has stayed idle, with no request in flight, for a second; 15 s at most. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && AHBaseServant.getRequestsInFlight() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            System.out.println("Page: " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
