/*
 * Builds the home navigation grid of shortcut entries from server tabs, opens the screen for each
 * entry's numeric type when tapped, and keeps a one-time hint badge per entry. Tabs become
 * SpecTabinfoEntity items whose badge shows only when the server hint type is 1 or 2 and
 * CarSpHelper holds no stored mark for that tab's value. A tap stores that mark and remembers the
 * type in mLastTabId. updateNavigationPart then uses it to rebuild the grid, so the tapped entry's
 * badge disappears.
 */
package com.calbedor.main.car.fragment.function;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarNewSalePageActivity;
import com.calbedor.main.car.activitys.CarSaleRankActivity;
import com.calbedor.main.car.activitys.CarTransitActivity;
import com.calbedor.main.car.bean.SpecTabinfoEntity;
import com.calbedor.main.car.bean.TabinfoEntity;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.car.view.gridview.ScollGridView;

import java.util.ArrayList;
import java.util.List;

public class CarHomeNavigationImpl extends AbsHomeFunctionModule {
    /**
     * Looked up and configured once, with five entries per page; later calls reuse it.
     */
    private ScollGridView mRootView;
    /**
     * Type of the last tapped entry as a string, matched against tab values in
     * updateNavigationPart; it stays null until the first tap.
     */
    private String mLastTabId;
    /**
     * Tab types come from each tab's value. onItemClickType switches on them, and any other type
     * opens nothing but still gets its mark stored.
     */
    private static final int REXIAOPAIHANG = 2;     //热销排行
    private static final int XINCHESHANGSHI = 3;   //新车上市
    private static final int JIANGJIAYOUHUI = 4;    //降价优惠
    private static final int LIULANLISHI=7;//浏览历史
    private static final int JIGNXIAOSHANG=5;//经销商
    private static final int WODESHOUCANG=6;//我的收藏
    private static final int XIANSHANGCHEZHAN=8;//线上车展
    private static final int KOUBEIPAIHANG=9;//口碑排行
    public CarHomeNavigationImpl(Context context, View view){
        super(context, view);
    }

    @Override
    public void initNavigationPart(List<TabinfoEntity> tabList) {
        if (mRootView == null) {
            mRootView = (ScollGridView) mHeadView.findViewById(R.id.function_content_scollgridview);
            mRootView.setHomeLayoutParams();
            mRootView.setPageNum(5);
        }
        // A null or empty list hides the grid and returns before the click listener is set.
        if(tabList == null || tabList.size() == 0){
            mRootView.setVisibility(View.GONE);
            return;
        }else {
            mRootView.setVisibility(View.VISIBLE);
        }
        mRootView.setFuncDataList(onPreHandler(tabList), 1);
        mRootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions for which the grid returns an item are handled.
                if(position <= mRootView.getItemSize() && position >= 0
                        && mRootView.getItem(position) != null){
                    SpecTabinfoEntity tabinfoEntity = (SpecTabinfoEntity) mRootView.getItem(position);
                    onItemClickType(tabinfoEntity);
                }
            }
        });
    }

    private List<SpecTabinfoEntity> onPreHandler(List<TabinfoEntity> tabList){
        List<SpecTabinfoEntity> resultList = new ArrayList<>();
        for(TabinfoEntity data : tabList){
            SpecTabinfoEntity tabinfoEntity = new SpecTabinfoEntity();
            tabinfoEntity.setTabtitle(data.getKey());
            tabinfoEntity.setTabicon(data.getLogo());
            tabinfoEntity.setTaburl(data.getScheme());
            // Integer.valueOf throws NumberFormatException on a non-numeric value, so every tab
            // value must be a whole-number string.
            tabinfoEntity.setTabtype(Integer.valueOf(data.getValue()));
            tabinfoEntity.setShow(data.getHinttype() == 1 || data.getHinttype() == 2);
            // localType is true when no mark is stored for this value, meaning the entry was never
            // tapped. Hint type 2 with no mark shows the badge; hint type 2 after a tap, or hint
            // type 0, hides it.
            boolean localType = TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(data.getValue()));
            tabinfoEntity.setShow((data.getHinttype() == 1 || data.getHinttype() == 2) && localType);
            resultList.add(tabinfoEntity);
        }
        return resultList;
    }

    private void onItemClickType(SpecTabinfoEntity tabinfoEntity) {
        // Fast repeat taps are ignored, which also skips storing the mark.
        if (!ClickUtil.isFastDoubleClick()) {
            int mType=tabinfoEntity.getTabtype();
            switch (mType){
                case REXIAOPAIHANG:
                    SchemaInvokeUtil.invokeSeriesHot(mContext);
                    PVFindCarHomeUtils.recordPvParamsForTopClick("3");
                    break;
                case XINCHESHANGSHI:
                    CarNewSalePageActivity.invoke(mContext);
                    PVFindCarHomeUtils.recordPvParamsForTopClick("12");
                    break;
                case JIANGJIAYOUHUI:
                    mContext.startActivity(new Intent(mContext, CarSaleRankActivity.class));
                    PVFindCarHomeUtils.recordPvParamsForTopClick("4");
                    break;
                case JIGNXIAOSHANG:
                    CarTransitActivity.invokeDealer(mContext);
                    PVFindCarHomeUtils.recordPvParamsForTopClick("13");
                    break;
                case LIULANLISHI:
                    SchemaInvokeUtil.invokeHistoryPage(mContext, "1", "1");
                    PVFindCarHomeUtils.recordPvParamsForTopClick("2");
                    break;
                case WODESHOUCANG:
                    SchemaInvokeUtil.invokeCollectPage(mContext);
                    PVFindCarHomeUtils.recordPvParamsForTopClick("1");
                    break;
                case XIANSHANGCHEZHAN:
                    // The online expo entry opens only when its tab carries a URL. With none,
                    // nothing opens or is tracked, but the mark below is still stored.
                    if (!TextUtils.isEmpty(tabinfoEntity.getTaburl())) {
                        PVFindCarHomeUtils.recordPvParamsForTopClick("14");
                        SchemaInvokeUtil.invokeInsideBrowser(mContext, tabinfoEntity.getTaburl(), false);
                    }
                    break;
                case KOUBEIPAIHANG:
                    SchemaInvokeUtil.invokeKouBeiRankingPage(mContext,"0","0");
                    PVFindCarHomeUtils.recordPvParamsForTopClick("16");
                    break;
                default:
                    break;
            }
            // Remembered so the next updateNavigationPart knows which tab's badge to re-check.
            mLastTabId = mType + "";
            // The mark is written only the first time, so later taps leave it unchanged.
            if(TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(mType +""))){
                CarSpHelper.setHomeNavigationType(mType + "");
            }

        }

    }

    @Override
    public void updateNavigationPart(List<TabinfoEntity> tabList) {
        // With no tap since creation, no badge can have changed, so nothing is rebuilt.
        if(TextUtils.isEmpty(mLastTabId)){
            return;
        }
        // Only the first tab whose value matches is checked. The grid is rebuilt only when that
        // tab still asks for a badge and a mark is stored; otherwise it is left as is.
        for (TabinfoEntity tb: tabList) {
            if(tb.getValue().equals(mLastTabId)){
                int type = tb.getHinttype();
                if(type == 1 || type == 2){
                    boolean localType = TextUtils.isEmpty(CarSpHelper.getHomeNavigationType(mLastTabId));
                    if(!localType){
                        // Rebuilding recomputes every badge through onPreHandler and sets the
                        // click listener again.
                        initNavigationPart(tabList);
                    }
                }
                return;
            }
        }

    }
}
