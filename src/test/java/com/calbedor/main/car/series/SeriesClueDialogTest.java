package com.calbedor.main.car.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.main.car.ApiStandIn;
import com.calbedor.main.car.R;
import com.calbedor.main.car.TestActivity;
import com.calbedor.main.car.bean.PopInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.car.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.car.fragment.clueinfo.SeriesClueDialogHandler;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The series page's price-clue dialog, made as the summary makes it (the page's summary and the
 * pop-up's clue data): a phone it rejects stays, a good one is submitted and answered.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesClueDialogTest {

    @Test
    public void rejectsABadPhone_submitsAGoodOneAndShowsTheAnswer() throws Exception {
        ApiStandIn.start();
        Activity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        SeriesBaseInfo base = new SeriesBaseInfo();
        base.setSeriesid(101);
        base.setBrandid(1);
        base.setSeriesname("Aurora Sedan");
        SeriesSummaryEntity summary = new SeriesSummaryEntity();
        summary.setSeriesBaseInfo(base);
        PopInfo.ClueCollect clue = new Gson().fromJson(
                "{\"seriesid\":101,\"seriesname\":\"Aurora Sedan\",\"buttontextb\":\"获取底价\",\"eid\":\"1|2\"}", PopInfo.ClueCollect.class);

        new SeriesClueDialogHandler(page, summary, clue).showClueDialg();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Aurora Sedan", ((TextView) dialog.findViewById(R.id.text_spec_title)).getText().toString());
        EditText phone = dialog.findViewById(R.id.et_phone);
        phone.setText("2380013800");
        dialog.findViewById(R.id.btn_clue_title).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        phone.setText("13800138000");
        dialog.findViewById(R.id.btn_clue_title).performClick();
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_clue_tip) != null));
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) answer.findViewById(R.id.tv_clue_tip)).getText().toString());
        assertTrue(((TextView) answer.findViewById(R.id.tv_clue_subtip)).getText().toString().contains("138****8000"));
    }
}
