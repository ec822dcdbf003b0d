/*
 * Contract for a holder that receives extension cards, exposes its root view, and is notified of
 * load completion, scrolling and destruction.
 */
package com.calbedor.main.car.fragment.specextends;

import android.view.View;

import com.calbedor.main.car.bean.ExtendCardInfo;

import java.util.List;

public interface ISummaryExtendsViewHolder {

    void initSpecExtend(List<ExtendCardInfo> extList);

    void onDestroy();

    void onLoadComplete();

    void onScrolling();

    View getRootView();
}
