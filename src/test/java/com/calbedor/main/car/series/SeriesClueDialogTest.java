/*
 * Opens the series page with AB version B forced through a system property and waits for the
 * price-clue dialog. It then submits a rejected phone number and a valid one, checking the toast,
 * that the dialog stays open, and the answer dialog's texts. The @After hook removes the property,
 * so later tests see the default version.
 */
package com.calbedor.main.car.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The series page's price-clue dialog, shown on load (AB version B) from the series page's URI:
 * a phone it rejects stays, a good one is submitted and answered.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesClueDialogTest {

    /**
     * Read as a system property; this test sets its value to B.
     */
    private static final String AB = "car.ab.carplugin_seriessummary_downprice_androidtest";

    @After
    public void clearAb() {
        System.clearProperty(AB);
    }

    @Test
    public void rejectsABadPhone_submitsAGoodOneAndShowsTheAnswer() throws Exception {
        ApiStandIn.start();
        // Set before the activity is built, so the page sees version B when it loads.
        System.setProperty(AB, "B");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autohome://car/seriesmain?seriesid=101"));
        // Resolved through the manifest, as opening the URI would be.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        // await returns whether the condition came true, so a dialog that never appears fails here
        // rather than at a null view.
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_spec_title) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Aurora Sedan", ((TextView) dialog.findViewById(R.id.text_spec_title)).getText().toString());
        assertEquals("获取底价", ((TextView) dialog.findViewById(R.id.btn_clue_title)).getText().toString());
        EditText phone = dialog.findViewById(R.id.et_phone);
        // "2380013800" has ten digits and is rejected: the dialog stays open and a toast is shown.
        phone.setText("2380013800");
        dialog.findViewById(R.id.btn_clue_title).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // An eleven-digit number is accepted and submitted.
        phone.setText("13800138000");
        dialog.findViewById(R.id.btn_clue_title).performClick();
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_clue_tip) != null));
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) answer.findViewById(R.id.tv_clue_tip)).getText().toString());
        // The answer masks the number: 13800138000 keeps its first three and last four digits,
        // shown as 138****8000.
        assertTrue(((TextView) answer.findViewById(R.id.tv_clue_subtip)).getText().toString().contains("138****8000"));
    }
}
