/*
 * Shows a transaction price row for the current series. When onAttachView gets a non-null entity,
 * it inflates the row once, fills in the city prompt and the price, and stores the entity's H5
 * scheme as the root's tag. It then inserts the row into the parent if the row is detached and
 * records a show event. A click reads the tag back, opens the scheme and records a click. The show
 * and click events use the same fixed event string and the series id.
 */
package com.calbedor.main.car.fragment.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.TransactionPriceEntity;
import com.calbedor.main.car.fragment.IOnGetParamsListener;
import com.calbedor.main.car.util.LocationHelperWrapper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVClueAskPriceUtils;

public class TransactionPriceWrapper {
    private static final String TAG = "TransactionPriceWrapper";

    private Context context;
    private View mRootView;
    private IOnGetParamsListener paramsListener;

    private ViewGroup mParentView;

    private TextView tvCity;
    private TextView tvPrice;
    private TextView tvButton;

    public TransactionPriceWrapper(Context context, ViewGroup parentView, IOnGetParamsListener paramsListener) {
        this.context = context;
        this.mParentView = parentView;
        this.paramsListener = paramsListener;
    }

    public void onAttachView(int attachIndex, TransactionPriceEntity entity) {
        if (entity == null) {
            return;
        }
        // initView inflates only on the first call; later attaches reuse the same views and just
        // refresh the text and the tag.
        initView();
        initData(entity);

        if (mRootView != null && mRootView.getParent() == null) {
            mParentView.addView(mRootView, attachIndex);
        }
        // A show event is recorded on every call with a non-null entity, even when the row was
        // already attached.
        PVClueAskPriceUtils.pvClueAskPriceShow("3|1412001|48|33|204116|302342" , "" + paramsListener.getSeriesId() , "0","" + paramsListener.getSeriesId(),0 ,"0" ,"0");
    }

    private void initView() {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.layout_series_transaction_price, null);
            tvCity = (TextView) mRootView.findViewById(R.id.price_tip);
            tvPrice = (TextView) mRootView.findViewById(R.id.tv_price);
            tvButton = (TextView) mRootView.findViewById(R.id.btn_obtain);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no String tag, for example when the entity had no H5 scheme, the click
                    // does nothing and no click event is logged.
                    if (v.getTag() != null && v.getTag() instanceof String){
                        String scheme = (String)v.getTag();
                        SchemaInvokeUtil.invokeNativeScheme(context,scheme);
                        PVClueAskPriceUtils.pvClueAskPriceClick("3|1412001|48|33|204116|302342" , "" + paramsListener.getSeriesId() , "0","" + paramsListener.getSeriesId(),0 ,"0" ,"0", 1);
                    }

                }
            });
        }
    }

    private void initData(TransactionPriceEntity entity) {
        // The chosen city name is joined straight onto the prompt text, with no separator.
        tvCity.setText(LocationHelperWrapper.getChoseCityName() + entity.getPromtext());
        tvPrice.setText(entity.getPricetext());
        mRootView.setTag(entity.getH5scheme());
    }
}
