/*
 * Displays a vertical card for a SmallPrograme entry: series name, description, button text and
 * series logo, followed by a divider layout. The card stays hidden until onRefreshUI receives an
 * entry with a non-empty series name. A tap on the card or its button opens the entry's scheme and
 * then notifies the listener. The listener's onShow fires once per instance, on the first
 * successful refresh.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.car.bean.seriessummary.SmallPrograme;
import com.calbedor.main.car.util.SchemaInvokeUtil;

public class SmallProgrameWrapper extends LinearLayout implements View.OnClickListener {
    private TextView mSeriesName;
    private TextView mProgrameLogo;
    private TextView mSeriesDesc;
    private AHPictureView mSeriesLogo;
    /**
     * Only the listener-taking constructor sets this; the other two leave it null.
     */
    public IOnClickListener mOnClickListener;
    private SmallPrograme mSmallPrograme;
    /**
     * Set after the first onShow, so later refreshes do not report a show again.
     */
    private boolean mRecordVideoPV;

    public SmallProgrameWrapper(Context context) {
        super(context);
        init();
    }

    public SmallProgrameWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallProgrameWrapper(Context context, IOnClickListener listener) {
        super(context);
        this.mOnClickListener = listener;
        init();
    }

    private void init(){
        this.setVisibility(View.GONE);
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the content and returns the root itself,
        // so the click listener below covers the whole card. The button gets its own listener
        // because it takes its taps separately.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.layout_small_programe_view,this);
        mSeriesName = (TextView)findViewById(R.id.tv_seriesname);
        mSeriesDesc = (TextView)findViewById(R.id.tv_seriesdesc);
        mSeriesLogo = (AHPictureView)findViewById(R.id.iv_serieslogo);
        mProgrameLogo = (TextView) findViewById(R.id.iv_programelogo);
        view.setOnClickListener(this);
        mProgrameLogo.setOnClickListener(this);
        // The divider is inflated after the content, so it sits below the card.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_divider_line10,this);
    }

    public void onRefreshUI(SeriesOperateEntity operateEntity) {
        // Hiding first means an entry without a series name hides a card shown by an earlier
        // refresh.
        this.setVisibility(View.GONE);
        SmallPrograme smallprograme = operateEntity.getSmallprograme();
        if(smallprograme == null || TextUtils.isEmpty(smallprograme.getSeriesname())) {
            return;
        }
        this.setVisibility(View.VISIBLE);
        mSmallPrograme = smallprograme;
        mSeriesName.setText(smallprograme.getSeriesname());
        mSeriesDesc.setText(smallprograme.getText());
        mProgrameLogo.setText(smallprograme.getBtntext());
        AHDisplayOptions options = AHDisplayOptions.newInstance(getResources(), ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows while the logo URL loads.
        options.setPlaceholderImage(R.drawable.logo_640_480);
        mSeriesLogo.setDisplayOptions(options);
        mSeriesLogo.setPictureUrl(smallprograme.getSerieslogo());

        if(!mRecordVideoPV){
            mOnClickListener.onShow();
            mRecordVideoPV = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any successful refresh do nothing; otherwise the scheme opens before the
        // listener hears about the click.
        if(mSmallPrograme != null) {
            SchemaInvokeUtil.invokeNativeScheme(v.getContext(), mSmallPrograme.getScheme());
            mOnClickListener.onClick(mSmallPrograme);
        }
    }

    public interface  IOnClickListener{
        void onClick(SmallPrograme smallPrograme);
        void onShow();
    }
}
