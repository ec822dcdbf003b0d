/*
 * Shows up to six recommended used cars as a fixed three-column grid with a title and a "more"
 * link. The base constructor inflates used_car_recycler_layout and caches its views; this class's
 * constructor then sets the item gap and calls initViews. initViews wires the recycler, a spacing
 * decoration, the adapter and the link. bindData stores the entity, hides the whole section when
 * there is nothing to show, and otherwise passes a capped list to the adapter. The stored entity
 * is what the "more" click reads later.
 */
package com.calbedor.main.car.mvp.ui.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CarHandToCarAdapter;
import com.calbedor.main.car.bean.RecommendEntity;
import com.calbedor.main.car.bean.UsedCarEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.view.CustomGridLayoutManager;

import java.util.List;

public class HandCarSeriesHolder extends BaseViewHolder<RecommendEntity<UsedCarEntity>>{

    /**
     * With SPANCOUNT columns this cap gives at most two rows.
     */
    private static final int ITEM_MAX = 6;
    private static final int SPANCOUNT = 3;
    private RecommendEntity mRecommendEntity;
    private TextView tvTitle;
    private CarHandToCarAdapter mCarHandToCarAdapter;
    private Context mContext;
    private CustomGridLayoutManager layoutManager;
    private int itemSpace;

    public HandCarSeriesHolder(Context context){
        // super(context) has already inflated the layout and cached its views before the lines
        // below run, so initViews can find them; mContext here is this class's own field, separate
        // from the base one.
        super(context);
        mContext = context;
        itemSpace = ScreenUtils.dpToPxInt(getContext(), 10);
        initViews();
    }

    public HandCarSeriesHolder(Context context, View rootView) {
        // itemSpace is set here too, before initViews, so both constructors use the same gap and
        // item width.
        super(context, rootView);
        mContext = context;
        itemSpace = ScreenUtils.dpToPxInt(getContext(), 10);
        initViews();
    }


    private void initViews(){
        RecyclerView carRecyclerView = findViewById(R.id.car_recycler_layout_view);
        carRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));
        layoutManager = new  CustomGridLayoutManager(mContext,SPANCOUNT);
        layoutManager.setScrollEnabled(false);
        mCarHandToCarAdapter = new CarHandToCarAdapter(mContext,getItemWidth());
        carRecyclerView.setLayoutManager(layoutManager);
        carRecyclerView.setAdapter(mCarHandToCarAdapter);
        tvTitle = findViewById(R.id.titletv);
        tvTitle.setText("推荐二手车");
        TextView more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until bindData has stored an entity; the pv call passes zeros
                // instead of car ids.
                if(mRecommendEntity != null) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, mRecommendEntity.moreurl);
                    //点击pv统计
                    PVSeriesOverViewUtils.recordSeriesPageUsedCarClickPv(0,0);
                }
            }
        });
    }

    private int getItemWidth(){
        // Screen width minus 10dp and 20dp of margins and one gap per column, split three ways;
        // e.g. 1080 px at density 3: 1080 − 30 − 60 − 3×30 = 900, /3 = 300 px per item.
        int contentWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 10)) - ScreenUtils.dpToPxInt(mContext,20) - (itemSpace * SPANCOUNT);
        return contentWidth / SPANCOUNT;
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.used_car_recycler_layout;
    }

    @Override
    public void bindData(RecommendEntity<UsedCarEntity> data) {
        this.mRecommendEntity = data;
        // Null, missing or empty data hides the section instead of showing an empty grid; the
        // entity is still stored, so a null one leaves the "more" link inert.
        if(data == null || data.list == null || data.list.isEmpty()){
            showView(false);
            return;
        }
        // An empty server title keeps the default title set in initViews.
        if(!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        }
        List<UsedCarEntity> handToCarList;
        if(data.list.size() > ITEM_MAX){
            // subList is a view over the entity's own list, not a copy, limited to the first
            // ITEM_MAX cars.
            handToCarList = data.list.subList(0,ITEM_MAX);
        }else{
            handToCarList = data.list;
        }
        mCarHandToCarAdapter.setDataList(handToCarList);
        showView(true);
    }

    public void showView(boolean isShow){
        // Looks the container up through the cache and does nothing if the layout has no such id.
        if(findViewById(R.id.handcar_layout) != null)
            findViewById(R.id.handcar_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets a 15dp top gap and a left gap of space; right and bottom stay zero.
            outRect.top = ScreenUtils.dpToPxInt(getContext(),15);
            outRect.left = space;
        }
    }
}
