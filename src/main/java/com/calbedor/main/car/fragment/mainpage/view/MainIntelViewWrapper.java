/*
 * Builds the brand icon grid in two rows of five from a list of brands and routes taps to each
 * brand's scheme. showIntelData clears both rows and inflates one item per brand with its logo and
 * name. Indexes 0 to 4 go into the first row and 5 to 9 into the second. A click records a page
 * view that depends on the presenter's source type, then opens the brand's scheme after append.
 * For select-car schemes that carry a url query, append decodes the nested value, adds the AB test
 * version and encodes it again.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.abtest.ABTestConstant;
import com.calbedor.main.car.abtest.ABTestManager;
import com.calbedor.main.car.bean.CarMainIntelBean.IntelBrand;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.util.pv.PVNewEnergyHomeUtils;
import com.calbedor.mainlib.common.view.CheckableTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

class MainIntelViewWrapper extends AbsMainViewWrapper<MainPageCarPersenter> {

    /**
     * The first and second icon rows; each is shown only when at least one item is added to it.
     */
    private LinearLayout layoutBrand_ll, layoutBrand_ll_two;

    public MainIntelViewWrapper(Activity activity, View headView, MainPageCarPersenter presenter) {
        super(activity, headView, presenter);
        initView();
    }

    private void initView() {
        layoutBrand_ll = (LinearLayout) headView.findViewById(R.id.sub_brand_ll);
        layoutBrand_ll_two = (LinearLayout) headView.findViewById(R.id.sub_brand_ll_two);
    }

    @Override
    public void showIntelData(List<IntelBrand> brandList) {
        // Both rows are emptied first, so repeated calls replace the icons instead of adding to
        // them.
        layoutBrand_ll.removeAllViews();
        layoutBrand_ll_two.removeAllViews();
        if (brandList != null) {
            for (int i = 0; i < brandList.size(); i++) {
                IntelBrand item = brandList.get(i);
                // Stores the list index on the bean.
                item.setPosition(i);
                View itemView = View.inflate(activity, R.layout.layout_home_icon_label_item, null);
                CheckableTextView ahLabelView = (CheckableTextView) itemView.findViewById(R.id.activity_ad_icon);
                ahLabelView.setTextColor(activity.getResources().getColor(R.color.color_black));
                AHPictureView ivLogo = (AHPictureView) itemView.findViewById(R.id.icon_logo);
                // Logos are centre-cropped, with a background-coloured placeholder shown until the
                // picture loads.
                AHDisplayOptions options = AHDisplayOptions.newInstance(activity.getResources(), ImageView.ScaleType.CENTER_CROP);
                options.setPlaceholderImage(new ColorDrawable(activity.getResources().getColor(R.color.color_background)));
                ivLogo.setDisplayOptions(options);
                ivLogo.setPictureUrl(item.getBrandlogo());

                ahLabelView.setText(item.getBrandname());
                // Zero width with weight 1 splits the row evenly; with five items each takes a
                // fifth of the width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                itemView.setLayoutParams(params);
                // The tag carries the bean to the click handler.
                itemView.setTag(item);
                // Final copy of the index for the anonymous listener.
                final int finalI = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            IntelBrand intelBrand = (IntelBrand) v.getTag();
                            if (intelBrand != null) {
                                // Source types other than these two record no page view but still
                                // navigate.
                                switch (getPresenter().getFromType()) {
                                    case MainPageCarPersenter.FROM_NEWENERGY_KEY://点击次数。 新能源车
                                        PVNewEnergyHomeUtils.recordPvParamsForLabelClick("" + intelBrand.getBrandid());
                                        break;
                                    case MainPageCarPersenter.FROM_SELECTCAR_KEY://点击次数 选车的
                                        // The position is reported 1-based; for example, the third
                                        // icon reports 3.
                                        PVFindCarHomeUtils.car_first_page_price_brand_click("" + intelBrand.getBrandid(), 1 + finalI, intelBrand.getPvid());
                                        break;
                                }

                                //点击跳转
                                SchemaInvokeUtil.invokeNativeScheme(activity,append(intelBrand.getScheme()));
                            }
                        }
                    }
                });
                // Second-row items get 16dp of bottom padding on their icon container. Any index
                // of 10 or more hides both rows.
                if (i >= 5 && i < 10) {
                    layoutBrand_ll_two.setVisibility(View.VISIBLE);
                    layoutBrand_ll_two.addView(itemView);
                    View icon_container = itemView.findViewById(R.id.layout_icon_container);
                    icon_container.setPadding(0, 0, 0, ScreenUtils.dpToPxInt(activity, 16));
                } else if (i < 5) {
                    layoutBrand_ll.setVisibility(View.VISIBLE);
                    layoutBrand_ll.addView(itemView);
                } else {
                    layoutBrand_ll_two.setVisibility(View.GONE);
                    layoutBrand_ll.setVisibility(View.GONE);
                }

            }
        }
    }


    private String append(String scheme){
        Log.d("1234", "append: "+scheme);
        // Only schemes that contain Car_SelectCar and have a url= parameter are rewritten; all
        // others are returned as they are.
        if (scheme.contains("Car_SelectCar") && scheme.indexOf("url=")!=-1){
            //如果scheme里包含url的query,因为需要加上ABTEST所以需要改造
            try {
                // Keeps everything up to and including the first "url=".
                String base = scheme.substring(0,scheme.indexOf("url="))+"url=";
                // Takes the text after the first "url=", removes every "url=" in it, and
                // URL-decodes the result. For example, a%3Fb%3D1 becomes a?b=1.
                String preScheme = URLDecoder.decode(scheme.substring(scheme.indexOf("url=")).replace("url=",""),"utf-8");
                StringBuffer params = new StringBuffer(preScheme);
                String ab = ABTestManager.getInstance().obtainVersion(ABTestConstant.ANDROID_CONDITION_VARIABLE);
                params.append("&");
                // Continuing the example, the parameters become a?b=1&selectCarAB= followed by the
                // version, and this string is encoded and appended to the base.
                params.append("selectCarAB="+ab);
                scheme = base+ URLEncoder.encode(params.toString(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return scheme;
    }
}
