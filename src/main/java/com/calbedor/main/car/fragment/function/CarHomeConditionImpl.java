/*
 * Turns condition tabs into labels in a flow layout found in the shared header view, appends one
 * extra label, and sends label taps either to the full filter screen or to a filtered car search.
 * initConditionPart converts the tabs, initConditionView looks up the layout once and appends the
 * extra label, and initLabelLayout registers the view provider and click listener before handing
 * over the data. Each label's entity is stored as its view's tag, and the click listener reads it
 * back from there.
 */
package com.calbedor.main.car.fragment.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.commonlib.view.labelview.AHFlowLayout;
import com.calbedor.commonlib.view.labelview.AHLabelAdapter;
import com.calbedor.commonlib.view.labelview.AHLabelFlowLayout;
import com.calbedor.commonlib.view.labelview.LabelEntity;
import com.calbedor.commonlib.view.labelview.LabelView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarFilterActivity;
import com.calbedor.main.car.bean.LabelMultiEntity;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.util.FilterHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.mainlib.common.view.CheckableTextView;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.ArrayList;
import java.util.List;

public class CarHomeConditionImpl extends AbsHomeFunctionModule {
    /**
     * Looked up from the header view on first use and reused on later calls.
     */
    private AHLabelFlowLayout vFlowLayout;

    public CarHomeConditionImpl(Context context, View view){
        super(context, view);
    }

    @Override
    public void initConditionPart(List<TabinfoEntity> list) {
        // Every tab label gets id 0, so only the extra label appended later, with id -1, can be
        // told apart on click.
        List<LabelEntity> lables = new ArrayList<LabelEntity>();
        for (TabinfoEntity item : list) {
            LabelMultiEntity label = new LabelMultiEntity(0, item.getKey());
            label.setValue(item.getValue());
            label.setType(item.getType());
            label.setIcon(item.getLogo());
            lables.add(label);
        }
        initConditionView(lables);
    }

    private void initConditionView(List<LabelEntity> list) {
        if (vFlowLayout == null) {
            vFlowLayout = (AHLabelFlowLayout) mHeadView.findViewById(R.id.layout_car_flow);
        }
        // Null or empty input adds nothing and leaves the layout untouched. Otherwise the extra
        // label is appended to the caller's list itself, so the list grows by one.
        if (list != null && list.size() > 0) {
            LabelMultiEntity labelEntity = new LabelMultiEntity(-1, "更多条件");
            // Only the extra label is set checked here, so initLabelViewUI renders it in the
            // checked state while tab labels keep their initial state.
            labelEntity.setChecked(true);
            list.add(labelEntity);
            initLabelLayout(list);
        }
    }

    private void initLabelLayout(List<LabelEntity> list) {
        if (list.size() > 0) {
            vFlowLayout.addOnViewProviderListener(new AHLabelAdapter.ViewProviderListener() {
                public View getLabelView(AHFlowLayout parent, LayoutInflater inflater, int position, LabelEntity label) {
                    View item = inflater.inflate(R.layout.layout_home_label_item, null);
                    CheckableTextView ahLabelView = (CheckableTextView)item.findViewById(R.id.activity_ad_icon);
                    AHImageView ivLogo = (AHImageView)item.findViewById(R.id.icon_logo);
                    // The click listener casts this tag back to LabelMultiEntity, so every label
                    // handed to the layout must be one.
                    item.setTag(label);
                    initLabelContentUI(item);
                    initLabelViewUI(ahLabelView, ivLogo, (LabelMultiEntity)label);
                    return item;
                }
            });
            vFlowLayout.addOnLabelClickListener(new AHLabelFlowLayout.OnLabelClickListener() {
                public boolean onLabelClick(LabelView labelView, int position, AHFlowLayout parent) {
                    // Taps that come too fast after the previous one are ignored, so one tap
                    // cannot open two screens.
                    if (!ClickUtil.isFastDoubleClick()) {
                        View ahLabelView = labelView.getLabelView();
                        if (ahLabelView.getTag() != null) {
                            LabelMultiEntity labelEntity = (LabelMultiEntity)ahLabelView.getTag();
                            // The extra label opens the filter screen and is tracked with all-zero
                            // arguments.
                            if (labelEntity.getId() == -1) {
                                CarFilterActivity.invoke(mContext);
                                PVFindCarHomeUtils.recordPvParamsForLabelClick(0, "0", 0);
                            } else {
                                String type = labelEntity.getType();
                                String value = labelEntity.getValue();
                                String name = labelEntity.getName();
                                // Server types are renamed for the filter query: hotbrand becomes
                                // brand and mark becomes tag, while other types pass through
                                // unchanged. The first tracking argument tells the kinds apart (3,
                                // 2, 1). The position is reported one-based, so the first label is
                                // 1.
                                if (type.equals("hotbrand")) {
                                    type = "brand";
                                    PVFindCarHomeUtils.recordPvParamsForLabelClick(3, value, position + 1);
                                } else if (type.equals("mark")) {
                                    type = "tag";
                                    PVFindCarHomeUtils.recordPvParamsForLabelClick(2, value, position + 1);
                                } else {
                                    PVFindCarHomeUtils.recordPvParamsForLabelClick(1, value, position + 1);
                                }
                                SchemaInvokeUtil.invokeConditionSelectCar(mContext, "0", FilterHelper.getFilterConditionJson(type, value, name, false));
                            }
                        }
                    }
                    // Returns false in every case; what the layout does with that value is up to
                    // AHLabelFlowLayout.
                    return false;
                }
            });
            // Old labels are cleared before the new list is set, so a repeated call replaces
            // labels instead of adding to them.
            vFlowLayout.clearData();
            vFlowLayout.setData(list);
        }
    }
    private void initLabelContentUI(View item) {
        // Both sizes are overwritten below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int space = ScreenUtils.dpToPxInt(mContext, 10f);
        // Each label is a quarter of the screen width minus 10dp, so four fit per row. For
        // example, a 1080px screen at density 3 gives (1080 - 30) / 4 = 262px wide and 40dp =
        // 120px tall.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - space) / 4;
        layoutParams.height = (int)ScreenUtils.dpToPx(AHBaseApplication.getContext(), 40f);
        item.setPadding(0, 0, 0, 0);
        item.setLayoutParams(layoutParams);
    }

    private void initLabelViewUI(CheckableTextView labelView, AHImageView ivLogo, LabelMultiEntity label) {
        labelView.setChecked(label.isChecked());
        labelView.setText(label.getName());
        // A label without an icon URL hides the logo entirely, so the text alone fills the item.
        if (TextUtils.isEmpty(label.getIcon())) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            // A plain color drawable is shown while the icon URL loads.
            ivLogo.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color08)));
            ivLogo.setImageUrl(label.getIcon());
        }
    }
}
