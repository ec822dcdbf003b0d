/*
 * Shows a row of icon entries from the bean's top function list, each with a logo, a name and a
 * new marker, and opens the entry's scheme on tap. A marker shows while CarSpHelper holds no
 * record for the key built from the entry's type id and hint type, and a tap writes that record.
 * The tapped type id is kept in mLastTabId and the drawn list in tablist. onResume uses both to
 * redraw the row once that record exists, which lets the marker drop after returning from the
 * opened page.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.HomeEntryInfoBean;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVNewEnergyHomeUtils;

import java.util.List;

class MainEntryViewWrapper extends AbsMainViewWrapper<MainPageCarPersenter> {

    private LinearLayout vIconFlowLayout;//运营位
    /**
     * Type id of the last tapped entry as a decimal string, compared in onResume against each
     * entry's type id.
     */
    private String mLastTabId;
    /**
     * The list drawn most recently, kept so onResume can redraw it; an empty update does not
     * replace it.
     */
    private List<TabinfoEntity> tablist;
    public MainEntryViewWrapper(Activity activity,View headView,MainPageCarPersenter presenter){
        super(activity,headView,presenter);
        initView();
    }
    private void initView() {

        vIconFlowLayout = (LinearLayout)headView. findViewById(R.id.layout_car_function_flow);
    }

    /**
     * A null or empty list keeps any existing icons and hides the row only if it holds no
     * children.
     */
    private void updateDynamicData(final List<TabinfoEntity> topFunList) {
        if (null == topFunList || topFunList.size() == 0) {
            if (vIconFlowLayout.getChildCount() == 0) {
                vIconFlowLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (topFunList.size() > 0) {
            tablist = topFunList;
            // Clearing first means a redraw from onResume replaces the icons instead of appending
            // a second copy.
            vIconFlowLayout.removeAllViews();
            vIconFlowLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < topFunList.size(); i++) {
                final TabinfoEntity tabinfoEntity = topFunList.get(i);
                // With no activity, as after onDestroy, no cells are inflated, yet the row has
                // already been cleared and made visible.
                if (activity != null) {
                    View itemView = View.inflate(activity, R.layout.layout_scoll_grid_item, null);
                    initContent(itemView, tabinfoEntity);
                    itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Fast repeated taps, as judged by ClickUtil, are ignored.
                            if (!ClickUtil.isFastDoubleClick()) {
                                onItemClickType(tabinfoEntity);
                            }
                        }
                    });
                    vIconFlowLayout.addView(itemView);
                }
            }
        }
    }



    @Override
    public void showDynamicData(HomeEntryInfoBean homeEntryInfoBean) {
        if (null != homeEntryInfoBean) {
            List<TabinfoEntity> list = homeEntryInfoBean.getTopFunList();
            updateDynamicData(list);
        }
    }

    /**
     * Styles one cell. A zero-width weighted layout gives it an equal share of the row. It also
     * sets a 40dp square icon with a background-colour placeholder, 12sp black name text, and the
     * new marker.
     */
    private synchronized void initContent(View itemView, TabinfoEntity entity) {
        TextView name  = (TextView) itemView.findViewById(R.id.tv_series_name);
        AHPictureView icon  = (AHPictureView) itemView.findViewById(R.id.tv_series_icon);
        ImageView newTip = (ImageView)itemView. findViewById(R.id.tv_new_tip);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);

        int wh = ScreenUtils.dpToPxInt(activity, 40f);
        RelativeLayout.LayoutParams paramImage = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        paramImage.width = wh;
        paramImage.height = wh;

        RelativeLayout.LayoutParams paramName = (RelativeLayout.LayoutParams) name.getLayoutParams();
        paramName.topMargin = ScreenUtils.dpToPxInt(activity, 4f);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);//sp
        name.setTextColor(activity.getResources().getColor(R.color.color_black));

        AHDisplayOptions options = AHDisplayOptions.newInstance(activity.getResources(),ImageView.ScaleType.CENTER_CROP);
        options.setPlaceholderImage(new ColorDrawable(activity.getResources().getColor(R.color.color_background)));
        icon.setDisplayOptions(options);
        icon.setPictureUrl(entity.getLogo());
        name.setText(entity.getKey());

        // The marker key joins the type id and hint type with a colon, so type id 5 with hint type
        // 2 gives "5:2". The marker shows only while nothing is stored under that key and the hint
        // type is non-zero.
        boolean localType = TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(entity.getTypeid() + ":" + entity.getHinttype()));
        if (localType && entity.getHinttype() != 0) {
            newTip.setVisibility(View.VISIBLE);
        } else {
            newTip.setVisibility(View.GONE);
        }
    }
    private void onItemClickType(TabinfoEntity tabinfoEntity) {

        if (!ClickUtil.isFastDoubleClick()) {
            // The type id is parsed to an int with 0 passed as the default. The logged id,
            // mLastTabId and the marker key all use this parsed value.
            int mType = StringHelper.getInt(tabinfoEntity.getTypeid(), 0);

            SchemaInvokeUtil.invokeNativeScheme(activity, tabinfoEntity.getScheme());

            // Unlike the label rows, every source type logs a click: any type other than
            // new-energy falls back to the select-car event.
            switch (getPresenter().getFromType()){
                case MainPageCarPersenter.FROM_SELECTCAR_KEY:
                    PVFindCarHomeUtils.recordPvParamsForTopClick(mType + "");
                    break;
                case MainPageCarPersenter.FROM_NEWENERGY_KEY:
                    PVNewEnergyHomeUtils.recordPvParamsForTopClick(mType + "");
                    break;
                default:
                    PVFindCarHomeUtils.recordPvParamsForTopClick(mType + "");
                    break;
            }


            mLastTabId = mType + "";

            // Stores the key only if it is absent, so the marker stays hidden for this entry and
            // hint type. A later hint type gives a new key and shows the marker again.
            boolean localType = TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(mType + ":" + tabinfoEntity.getHinttype()));
            if (localType == true) {
                CarSpHelper.setHomeNavigationType(mType + ":" + tabinfoEntity.getHinttype());
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no drawn list or no tapped entry there is nothing to refresh.
        if (tablist == null || tablist.size() == 0 || TextUtils.isEmpty(mLastTabId)) {
            return;
        }
        // Redraws only when the last tapped entry is in tablist, has a positive hint type and now
        // has a stored record; otherwise the row stays as drawn. The loop stops at the first entry
        // whose type id matches.
        for (TabinfoEntity item : tablist) {
            if (item.getTypeid().equals(mLastTabId)) {
                int hintType = item.getHinttype();
                if (hintType > 0) {
                    boolean local = TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(mLastTabId + ":" + item.getHinttype()));
                    if (!local) {
                        updateDynamicData(tablist);
                    }
                }
                break;
            }
        }
    }
}
