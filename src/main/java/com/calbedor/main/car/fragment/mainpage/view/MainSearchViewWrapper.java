/*
 * Binds the search icon, search text and assistant icon in the shared head view, and turns their
 * taps into navigation plus click tracking. The composite wrapper builds it with the same head
 * view and presenter. It looks up its views once in the constructor and ignores all scroll events.
 * The assistant icon's hot badge follows the count pushed down through the composite wrapper.
 */
package com.calbedor.main.car.fragment.mainpage.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.fragment.mainpage.persenter.MainPageCarPersenter;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.view.CombiHotTipView;

class MainSearchViewWrapper extends AbsMainViewWrapper<MainPageCarPersenter> implements View.OnClickListener {
    private TextView search_bar_text;
    private ImageView search_bar_icon;
    private CombiHotTipView vAssistantIcon;


    public MainSearchViewWrapper(Activity activity, View headView, MainPageCarPersenter presenter) {
        super(activity, headView, presenter);
        // The three ids must exist in the head layout, because findViewById returns null otherwise
        // and setting the listeners below would throw.
        initView();

    }

    private void initView() {
        search_bar_icon = (ImageView) headView.findViewById(R.id.search_bar_icon);
        search_bar_text = (TextView) headView.findViewById(R.id.search_bar_text);
        vAssistantIcon = (CombiHotTipView) headView.findViewById(R.id.assistant_bar_icon);
        search_bar_icon.setOnClickListener(this);
        search_bar_text.setOnClickListener(this);
        vAssistantIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Icon and text share one branch, so either opens search; the assistant icon opens the
        // assistant scheme instead.
        switch (v.getId()) {
            case R.id.assistant_bar_icon:
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onClick: 小秘");
                PVFindCarHomeUtils.pvVisibleAssClik(1);
                SchemaInvokeUtil.invokeAiScheme(activity, "autohome://assistant/voiceassistant?actiontype=invoke", "42", "");
                break;
            case R.id.search_bar_icon:
            case R.id.search_bar_text:
                Log.d(MainPageCarPersenter.SEARCH_BAR_TAG, getPresenter().getFromType() + "-----------onClick: 搜索");
                SchemaInvokeUtil.invokeSearch(activity, "4", "", "", "", "");
                PVFindCarHomeUtils.car_mainpage_search_bar_click(1);
                break;

        }
    }

    /**
     * Scrolling leaves this bar unchanged, although the composite forwards scrolls to every
     * non-list child.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void showAssistantHotIcon(int count) {
        // Any positive count shows the badge and zero or negative hides it with GONE; for example,
        // 3 shows it and 0 hides it.
        vAssistantIcon.setHotVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
