/*
 * Shows up to six recommended-car adverts in two rows of three tiles, each made of an image and a
 * title, and handles taps on them. setAdvertData keeps the array it is given and fills tile i from
 * element i. onClick maps a tapped tile back to the same index, so array order and tile order must
 * stay aligned. Tapping a tile whose advert has isHaveAd set opens the series screen or an in-app
 * browser, sends the advert's click report URLs, and posts an analytics event with the 1-based
 * position.
 */
package com.calbedor.main.car.common.view.adv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.advertlib.business.request.bean.MainCarEntity;
import com.calbedor.advertlib.common.pv.ADPVPushManager;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.SeriesMainActivity;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.ui.commonbrowser.activity.CommBrowserActivity;
import com.calbedor.mainlib.business.ui.selectimg.view.FixedScaleRemoteImageView;

/**
 * 推荐车广告视图
 */
@SuppressLint("NewApi")
public class AdvertRecommendLayout extends FrameLayout implements View.OnClickListener {

    /**
     * First-row tile at array index 0, made of a clickable container, an image and a title; the _2
     * and _3 groups below are indices 1 and 2.
     */
    private View mAdvContent_1;
    private FixedScaleRemoteImageView mAdvContentIcon_1;
    private TextView mAdvContentTitle_1;

    private View mAdvContent_2;
    private FixedScaleRemoteImageView mAdvContentIcon_2;
    private TextView mAdvContentTitle_2;

    private View mAdvContent_3;
    private FixedScaleRemoteImageView mAdvContentIcon_3;
    private TextView mAdvContentTitle_3;

    //第二行
    private View secondRowLayout;
    /**
     * Second-row tiles at array indices 3 to 5. The row is hidden when three or fewer adverts are
     * given.
     */
    private View mAdvContent_1_2;
    private FixedScaleRemoteImageView mAdvContentIcon_1_2;
    private TextView mAdvContentTitle_1_2;

    private View mAdvContent_2_2;
    private FixedScaleRemoteImageView mAdvContentIcon_2_2;
    private TextView mAdvContentTitle_2_2;

    private View mAdvContent_3_2;
    private FixedScaleRemoteImageView mAdvContentIcon_3_2;
    private TextView mAdvContentTitle_3_2;

    public AdvertRecommendLayout(Context context) {
        this(context, null);
    }

    public AdvertRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout straight into this FrameLayout. initView must run after this and
        // before initListener, because the listeners are set on the views that initView looks up.
        LayoutInflater.from(context).inflate(R.layout.layout_advert_recommend, this, true);

        initView();
        initListener();
    }

    private void initView() {
        mAdvContent_1 = findViewById(R.id.advertisement_recommend_content_1);
        mAdvContent_2 = findViewById(R.id.advertisement_recommend_content_2);
        mAdvContent_3 = findViewById(R.id.advertisement_recommend_content_3);

        mAdvContentIcon_1 = (FixedScaleRemoteImageView) findViewById(R.id.advertisement_recommend_content_1_icon);
        // Every tile image, in both rows, is given the same 0.75 ratio through setRatio.
        mAdvContentIcon_1.setRatio(0.75f);
        mAdvContentIcon_2 = (FixedScaleRemoteImageView) findViewById(R.id.advertisement_recommend_content_2_icon);
        mAdvContentIcon_2.setRatio(0.75f);
        mAdvContentIcon_3 = (FixedScaleRemoteImageView) findViewById(R.id.advertisement_recommend_content_3_icon);
        mAdvContentIcon_3.setRatio(0.75f);

        mAdvContentTitle_1 = (TextView) findViewById(R.id.advertisement_recommend_content_1_title);
        mAdvContentTitle_2 = (TextView) findViewById(R.id.advertisement_recommend_content_2_title);
        mAdvContentTitle_3 = (TextView) findViewById(R.id.advertisement_recommend_content_3_title);

        //第二行
        secondRowLayout = findViewById(R.id.advertisement_recommend_layout_row_2);
        mAdvContent_1_2 = findViewById(R.id.advertisement_recommend_content_1_2);
        mAdvContent_2_2 = findViewById(R.id.advertisement_recommend_content_2_2);
        mAdvContent_3_2 = findViewById(R.id.advertisement_recommend_content_3_2);

        mAdvContentIcon_1_2 = (FixedScaleRemoteImageView) findViewById(R.id.advertisement_recommend_content_1_2_icon);
        mAdvContentIcon_1_2.setRatio(0.75f);
        mAdvContentIcon_2_2 = (FixedScaleRemoteImageView) findViewById(R.id.advertisement_recommend_content_2_2_icon);
        mAdvContentIcon_2_2.setRatio(0.75f);
        mAdvContentIcon_3_2 = (FixedScaleRemoteImageView) findViewById(R.id.advertisement_recommend_content_3_2_icon);
        mAdvContentIcon_3_2.setRatio(0.75f);

        mAdvContentTitle_1_2= (TextView) findViewById(R.id.advertisement_recommend_content_1_2_title);
        mAdvContentTitle_2_2 = (TextView) findViewById(R.id.advertisement_recommend_content_2_2_title);
        mAdvContentTitle_3_2 = (TextView) findViewById(R.id.advertisement_recommend_content_3_2_title);
    }

    private void initListener() {
        mAdvContent_1.setOnClickListener(this);
        mAdvContent_2.setOnClickListener(this);
        mAdvContent_3.setOnClickListener(this);

        //第二行
        mAdvContent_1_2.setOnClickListener(this);
        mAdvContent_2_2.setOnClickListener(this);
        mAdvContent_3_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the tile id to the advert array index: the first row is 0 to 2 and the second row
        // is 3 to 5. Any other view keeps -1, and foolPv is not called.
        int clickPosition = -1;
        switch (v.getId()) {
            case R.id.advertisement_recommend_content_1:
                clickPosition = 0;
                foolPv(clickPosition);
                break;
            case R.id.advertisement_recommend_content_2:
                clickPosition = 1;
                foolPv(clickPosition);
                break;
            case R.id.advertisement_recommend_content_3:
                clickPosition = 2;
                foolPv(clickPosition);
                break;
            case R.id.advertisement_recommend_content_1_2:
                clickPosition = 3;
                foolPv(clickPosition);
                break;
            case R.id.advertisement_recommend_content_2_2:
                clickPosition = 4;
                foolPv(clickPosition);
                break;
            case R.id.advertisement_recommend_content_3_2:
                clickPosition = 5;
                foolPv(clickPosition);
                break;
        }
    }

    private void foolPv(int clickPosition) {
        // Ignores taps that come before any data arrives and taps on tiles past the end of the
        // array, such as a second-row tile when only three adverts were given.
        if (mAdverts != null && clickPosition < mAdverts.length) {
            final MainCarEntity advert = mAdverts[clickPosition];
            // Entries with isHaveAd false are placeholders and do nothing on tap.
            if (advert != null && advert.isHaveAd) {
                // jumpType 0 opens the series screen in the app. Any other value opens the in-app
                // browser at jumpUrl and passes along the advert id, series id and area id.
                if (advert.jumpType == 0) {
                    startSeriesActivity(advert);
                } else {
                    CommBrowserActivity.invoke(getContext(), advert.jumpUrl, advert.id, advert.seriesId, advert.areaid_cxzs);
                }

                // Sends two click reports, each on its own and only when present; both go through
                // sendThirdAdReport.
                String clickPVUrl = advert.url;
                if (clickPVUrl != null) {
                    ADPVPushManager.sendThirdAdReport(new String[]{clickPVUrl});
                }
                String clickPVThirdUrl = advert.thurl;
                if (clickPVThirdUrl != null) {
                    ADPVPushManager.sendThirdAdReport(new String[]{clickPVThirdUrl});
                }
                // The analytics position is 1-based, so the first tile reports 1.
                recordPvParamsForBrandClick("2", "0", clickPosition + 1);
            }
        }
    }

    private void startSeriesActivity(MainCarEntity advert) {
        // Only the series id is set on the entity; the advert's area id travels as a separate
        // extra. Both extra keys are literal strings, so renaming one must be matched wherever the
        // series screen reads it.
        SeriesEntity seriesEntity = new SeriesEntity();
        seriesEntity.setSeriesId(advert.seriesId);
        Intent intent = new Intent();
        intent.setClass(this.getContext(), SeriesMainActivity.class);
        intent.putExtra("seriesentity", seriesEntity);
        intent.putExtra("ADVERT_AREA_ID", advert.areaid_cxzs);
        getContext().startActivity(intent);
    }


    /**
     * The last array given to setAdvertData, read on every tap to find the tapped tile's advert.
     */
    private MainCarEntity[] mAdverts;

    /**
     * A null array hides the whole view and leaves mAdverts as it was.
     */
    public void setAdvertData(MainCarEntity[] recommendedAdvert) {
        if (recommendedAdvert != null) {
            mAdverts = recommendedAdvert;
            // Example: with four adverts the second row is shown; index 3 fills its first tile,
            // and its other two tiles are not updated.
            if(mAdverts.length<=3){
                secondRowLayout.setVisibility(View.GONE);
            } else {
                secondRowLayout.setVisibility(View.VISIBLE);
            }
            // Each non-null element updates the tile with its index. Null elements and indices
            // above 5 leave their tiles as they were.
            for (int i = 0; i < mAdverts.length; i++) {
                setAdvertData(mAdverts[i], i);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void setAdvertData(MainCarEntity advert, int i) {
        if (advert != null) {
            if (i == 0) {
                setAdvertData_0(advert);
            } else if (i == 1) {
                setAdvertData_1(advert);
            } else if (i == 2) {
                setAdvertData_2(advert);
            } else if (i == 3) {
                setAdvertData_3(advert);
            } else if (i == 4) {
                setAdvertData_4(advert);
            } else if (i == 5) {
                setAdvertData_5(advert);
            }
        }
    }

    /**
     * Resets the image to the default small logo first, so a tile whose advert has isHaveAd false
     * shows that logo with an empty title instead of the previous advert.
     */
    void setAdvertData_0(MainCarEntity advertEntity) {
        mAdvContentIcon_1.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_logo_small));
        if (advertEntity.isHaveAd) {
            mAdvContentTitle_1.setText(advertEntity.seriesName);
            mAdvContentIcon_1.setImageUrl(advertEntity.img);
        } else {
            mAdvContentTitle_1.setText("");
        }
    }

    void setAdvertData_1(MainCarEntity advertEntity) {
        mAdvContentIcon_2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_logo_small));
        if (advertEntity.isHaveAd) {
            mAdvContentTitle_2.setText(advertEntity.seriesName);
            mAdvContentIcon_2.setImageUrl(advertEntity.img);
        } else {
            mAdvContentTitle_2.setText("");
        }
    }

    void setAdvertData_2(MainCarEntity advertEntity) {
        mAdvContentIcon_3.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_logo_small));
        if (advertEntity.isHaveAd) {
            mAdvContentTitle_3.setText(advertEntity.seriesName);
            mAdvContentIcon_3.setImageUrl(advertEntity.img);
        } else {
            mAdvContentTitle_3.setText("");
        }
    }

    /**
     * Second-row tiles 3 to 5 follow the same reset-then-fill steps as the first row.
     */
    void setAdvertData_3(MainCarEntity advertEntity) {
        mAdvContentIcon_1_2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_logo_small));
        if (advertEntity.isHaveAd) {
            mAdvContentTitle_1_2.setText(advertEntity.seriesName);
            mAdvContentIcon_1_2.setImageUrl(advertEntity.img);
        } else {
            mAdvContentTitle_1_2.setText("");
        }
    }

    void setAdvertData_4(MainCarEntity advertEntity) {
        mAdvContentIcon_2_2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_logo_small));
        if (advertEntity.isHaveAd) {
            mAdvContentTitle_2_2.setText(advertEntity.seriesName);
            mAdvContentIcon_2_2.setImageUrl(advertEntity.img);
        } else {
            mAdvContentTitle_2_2.setText("");
        }
    }

    void setAdvertData_5(MainCarEntity advertEntity) {
        mAdvContentIcon_3_2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.default_logo_small));
        if (advertEntity.isHaveAd) {
            mAdvContentTitle_3_2.setText(advertEntity.seriesName);
            mAdvContentIcon_3_2.setImageUrl(advertEntity.img);
        } else {
            mAdvContentTitle_3_2.setText("");
        }
    }

    /**
     * Posts one car_brand_page event per tap with the user id, the given type and object ids, and
     * the 1-based position. Each put carries a fixed number from 1 to 4 alongside its key and
     * value.
     */
    private void recordPvParamsForBrandClick(String typeid, String brandid, int position) {
        CarUmsParam params = new CarUmsParam();
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        params.put("typeid", typeid, 2);
        params.put("objectid", brandid, 3);
        params.put("position", position + "", 4);
        UmsAnalytics.postEventWithParams("car_brand_page", params);
    }
}
