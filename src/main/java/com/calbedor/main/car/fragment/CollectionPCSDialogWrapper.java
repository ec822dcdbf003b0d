/*
 * Builds and shows a dialog from a SeriesBottomDialogBean, filling a rounded layout with the
 * bean's image, series and spec names, tag, title and button texts. Tapping the button opens the
 * bean's link, sends a click statistic and dismisses the dialog; showing the dialog sends a
 * matching show statistic. cpsDataOK tests whether a bean has the fields the dialog relies on. For
 * both statistics, whether specid is 0 chooses series or spec identifiers, and the bean type
 * chooses between two sets of id arguments.
 */
package com.calbedor.main.car.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahai.view.widget.RCRelativeLayout;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SeriesBottomDialogBean;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;

/**
 * CPS收藏弹框
 *
 */
public class CollectionPCSDialogWrapper {


    public static void showDialog(final SeriesBottomDialogBean data, final Context mContext, final int seriesid, final int specid) {
        final AHCustomDialog dialog = new AHCustomDialog(mContext);
        ((ViewGroup) dialog.getContentView()).removeAllViews();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_collection_cps_dialog_view, null);
        RCRelativeLayout rcLayout = view.findViewById(R.id.cps_round_corner_layout);
        // Corner radius of 16 dp converted to pixels for the current screen density.
        rcLayout.setRadius(ScreenUtils.dpToPxInt(mContext, 16.0f));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key cancels the dialog but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent background lets the rounded corners of the inner layout show through.
        dialog.getContentView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        ImageButton close = (ImageButton) view.findViewById(R.id.close_icon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing())
                    dialog.dismiss();
            }
        });
        TextView sale_tip = (TextView) view.findViewById(R.id.sale_tip);
        sale_tip.setText(data.getTitle());
        TextView sale_type = (TextView) view.findViewById(R.id.sale_type);
        sale_type.setText(data.getTag());
        AHPictureView imageView = (AHPictureView) view.findViewById(R.id.series_icon);
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.default_logo_big);
        imageView.setDisplayOptions(options);
        imageView.setPictureUrl(data.getImage());
        TextView series_name = (TextView) view.findViewById(R.id.series_name);
        series_name.setText(data.getSeriesname());
        TextView spec_name = (TextView) view.findViewById(R.id.spec_name);
        spec_name.setText(data.getSpecname());
        // Hides the spec line when the bean has no spec name, as for a series-only dialog.
        if (TextUtils.isEmpty(data.getSpecname())) {
            spec_name.setVisibility(View.GONE);
        } else {
            spec_name.setVisibility(View.VISIBLE);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(data.getBtnname());
        TextView subbtitle = (TextView) view.findViewById(R.id.subtitle);
        subbtitle.setText(data.getBtnsubname());
        LinearLayout button_ll = (LinearLayout) view.findViewById(R.id.button_ll);
        button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemaInvokeUtil.invokeNativeScheme(mContext, data.getBtnlinkurl());
                // With specid 0 the series id is reported as the object id, otherwise the spec id;
                // type 1 fills the first id argument and leaves the second null, any other type
                // does the reverse.
                if (specid == 0) {
                    if (data.getType() == 1) {
                        PVClueAskPriceUtils.pvClueAskPriceClickForCPS("3|1412001|48|33|204081|302310", null, seriesid + "", specid + "", seriesid + "", 0, "0", "0", 1);
                    } else {
                        PVClueAskPriceUtils.pvClueAskPriceClickForCPS(null, "6833402", seriesid + "", specid + "", seriesid + "", 0, "0", "0", 1);
                    }
                } else {
                    if (data.getType() == 1) {
                        PVClueAskPriceUtils.pvClueAskPriceClickForCPS("3|1412001|108|216|204084|302313", null, seriesid + "", specid + "", specid + "", 0, "0", "0", 1);
                    } else {
                        PVClueAskPriceUtils.pvClueAskPriceClickForCPS(null, "6833399", seriesid + "", specid + "", specid + "", 0, "0", "0", 1);
                    }
                }
                dialog.dismiss();
            }
        });
        // Sizing, showing and the show statistic are all inside the try, so if sizing or show
        // throws, the trace is printed and no show statistic is sent.
        try {
            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Width is three quarters of the screen, e.g. 1080 pixels gives 810.
            lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
            // Chooses the show statistic's arguments by the same rules as the click branch.
            if (specid == 0) {
                if (data.getType() == 1) {
                    PVClueAskPriceUtils.pvClueAskPriceShowForCPS("3|1412001|48|33|204081|302310", null, seriesid + "", specid + "", seriesid + "", 0, "0", "0");
                } else {
                    PVClueAskPriceUtils.pvClueAskPriceShowForCPS(null, "6833402", seriesid + "", specid + "", seriesid + "", 0, "0", "0");
                }
            } else {
                if (data.getType() == 1) {
                    PVClueAskPriceUtils.pvClueAskPriceShowForCPS("3|1412001|108|216|204084|302313", null, seriesid + "", specid + "", specid + "", 0, "0", "0");
                } else {
                    PVClueAskPriceUtils.pvClueAskPriceShowForCPS(null, "6833399", seriesid + "", specid + "", specid + "", 0, "0", "0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns false for a null bean or an empty link, image or series name; the spec name and
     * button texts may be empty.
     */
    public static boolean cpsDataOK(SeriesBottomDialogBean bean) {

        if (bean == null) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getBtnlinkurl())) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getImage())) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getSeriesname())) {
            return false;
        }

        return true;
    }
}
