/*
 * Builds the body of a pull-up drawer that lists gift explanations, each row a small red bold
 * label beside a title of at most two lines. init inflates the layout, puts it into the inherited
 * content container in place of whatever was there, and caches the title, list and confirm views.
 * updateInfo then fills those cached views, so it must run after init. The confirm button closes
 * the drawer through the inherited closeDrawer.
 */
package com.calbedor.main.car.fragment.floatgiftexplain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.drawer.AHUpDrawer;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.CommonBean;

import java.util.List;

public class AHGiftExplainDrawer extends AHUpDrawer {

    private TextView mTvTitle;
    private LinearLayout mLayoutExplainContent;
    private TextView mBtnConfirm;

    public AHGiftExplainDrawer(Context context) {
        super(context);
        this.setCancelButtonEnable(false);
    }

    /**
     * Re-inflates on every call, so each open starts from a fresh layout and the cached views
     * always point at the body currently shown.
     */
    public void init() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_dialog_view, null);

        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mLayoutExplainContent = (LinearLayout) contentView.findViewById(R.id.layout_explain_content);
        mBtnConfirm = (TextView) contentView.findViewById(R.id.btn_confirm);

        mBtnConfirm.setOnClickListener(mOnClickListener);
        // A do-nothing click listener makes the title and the list area clickable, so taps on them
        // are consumed there instead of passing up to the drawer's own views.
        contentView.findViewById(R.id.tv_title).setOnClickListener(mNullClickListener);
        contentView.findViewById(R.id.layout_explain_content).setOnClickListener(mNullClickListener);

        // Clearing first keeps a single body in the container when init runs again for a later
        // open.
        content.removeAllViews();
        content.addView(contentView);
    }

    public void updateInfo(String title, List<CommonBean> list) {

        // When CollectionUtils.isEmpty reports the list empty, this returns before the title is
        // set, so the views keep what init inflated.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        mTvTitle.setText(title);
        // Old rows are removed so a second call replaces the list rather than appending to it;
        // each new row gets its own params with a 20 dp bottom margin.
        mLayoutExplainContent.removeAllViews();
        for (CommonBean bean : list) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 20);
            mLayoutExplainContent.addView(createItemView(bean), layoutParams);
        }
    }

    /**
     * Builds one horizontal row in code: the bean's label at 10 sp, padded 3 dp on the sides and 2
     * dp top and bottom, then its title at 14 sp with a 10 dp gap on its left.
     */
    private View createItemView(CommonBean bean) {
        // 容器
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        // label
        TextView labelView = new TextView(getContext());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        labelView.setTypeface(Typeface.DEFAULT_BOLD);
        labelView.setTextColor(Color.parseColor("#F5594E"));
        labelView.setBackgroundResource(R.drawable.bg_gift_label_selector);
        labelView.setIncludeFontPadding(false);
        labelView.setText(bean.getLabel());
        labelView.setPadding(ScreenUtils.dpToPxInt(getContext(), 3), ScreenUtils.dpToPxInt(getContext(), 2),
                ScreenUtils.dpToPxInt(getContext(), 3), ScreenUtils.dpToPxInt(getContext(), 2));
        container.addView(labelView);

        // title
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(getResources().getColor(R.color.color_black));
        titleView.setText(bean.getTitle());
        titleView.setMaxLines(2);

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.leftMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        container.addView(titleView, titleLp);

        return container;
    }

    private OnClickListener mNullClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    closeDrawer();
                    break;
                default:
                    break;
            }
        }
    };

}
