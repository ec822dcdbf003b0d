/*
 * Shows up to four recommended used cars of a spec page as a two-column grid that does not scroll,
 * with a title and a "more" link. An inline adapter renders a field list, handToCarList, that
 * bindData clears and refills before notifying the adapter. Each card shows series and spec name,
 * a rounded picture, price, optional label, car source, mileage and tip. Tapping a card opens its
 * link and records a click with its ids and 1-based position. The "more" link reads the entity
 * stored by the last bindData call. The item view holder sizes each picture from the screen width
 * through getItemWidth.
 */
package com.calbedor.main.car.mvp.ui.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.RecommendEntity;
import com.calbedor.main.car.bean.UsedCarEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.CustomGridLayoutManager;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;

public class HandCarSpecsHolder extends BaseViewHolder<RecommendEntity<UsedCarEntity>> {

    /**
     * Cap on shown cars; with COLUMN_NUM columns that is two rows.
     */
    private static final int ITEM_MAX = 4;
    private static final int COLUMN_NUM = 2;
    private RecommendEntity mRecommendEntity;
    private TextView tvTitle;
    private RecyclerView vCarRecyclerView;
    private LinearLayoutManager layoutManager;
    private int itemSpace;
    /**
     * The inline adapter reads this list directly; bindData refills it in place, so the adapter
     * and this holder always share one list.
     */
    private List<UsedCarEntity> handToCarList = new ArrayList<>();
    private Context mContext;
    private RecyclerView.Adapter mAdapter;

    public HandCarSpecsHolder(Context context){
        // super(context) inflates used_car_recycler_layout when the context is an Activity, so
        // initViews can find its children afterwards.
        super(context);
        mContext = context;
        itemSpace = ScreenUtils.dpToPxInt(getContext(), 10);
        initViews();
    }

    public HandCarSpecsHolder(Context context, View rootView) {
        super(context, rootView);
        mContext = context;
        initViews();
    }

    private void initViews(){
        tvTitle = findViewById(R.id.titletv);
        tvTitle.setText("推荐二手车");
        vCarRecyclerView = findViewById(R.id.car_recycler_layout_view);
        vCarRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));
        // Stored in a LinearLayoutManager field, which compiles only because
        // CustomGridLayoutManager descends from it; scrolling is turned off and items flow
        // vertically in COLUMN_NUM columns.
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(mContext,COLUMN_NUM);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager =  gridLayoutManager;
        mAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View itemlayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_hand_item_layout_2, viewGroup, false);
                return new HandToCarItemViewHolder(itemlayout);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
                // Position i indexes handToCarList directly, so the list may only change together
                // with a notifyDataSetChanged call, as bindData does.
                final UsedCarEntity carEntity = handToCarList.get(i);
                if(viewHolder instanceof HandToCarItemViewHolder){
                    HandToCarItemViewHolder curtHolder = (HandToCarItemViewHolder)viewHolder;
                    curtHolder.title.setText(carEntity.getSeriesname() + " " + carEntity.getSpecname());
                    // Display options are rebuilt on every bind: center crop, 4dp rounded corners
                    // and a placeholder drawable.
                    AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
                    int round = ScreenUtils.dpToPxInt(mContext,4);
                    options.setRoundingParams(new AHRoundingParams().setCornersRadius(round));
                    options.setPlaceholderImage(R.drawable.logo_640_480);
                    curtHolder.logo.setDisplayOptions(options);
                    curtHolder.logo.setPictureUrl(carEntity.getImgurl());
                    curtHolder.price.setText(carEntity.getPrice());
                    // Label and car source are hidden when empty and shown otherwise, so a
                    // recycled row never keeps text or visibility from an earlier car.
                    if(TextUtils.isEmpty(carEntity.getLabel())){
                        curtHolder.label.setVisibility(View.GONE);
                    }else{
                        curtHolder.label.setText(carEntity.getLabel());
                        curtHolder.label.setVisibility(View.VISIBLE);
                    }
                    if(TextUtils.isEmpty(carEntity.getCarsource())) {
                        curtHolder.carsource.setVisibility(View.GONE);
                    }else {
                        curtHolder.carsource.setText(carEntity.getCarsource());
                        curtHolder.carsource.setVisibility(View.VISIBLE);
                    }
                    handleBottomTip(curtHolder, carEntity);
                    curtHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fast repeated taps are dropped; the position sent is i + 1, so the
                            // first card reports 1.
                            if(!ClickUtil.isFastDoubleClick()){
                                SchemaInvokeUtil.invokeInsideBrowser(mContext,carEntity.getLinkurl(),false);
                                PVSpecDealerUtils.recordSpecsPageUsedCarClickPv(carEntity.getSeriesid(),carEntity.getSpecid(),(i + 1));
                            }
                        }
                    });
                }

            }

            @Override
            public int getItemCount() {
                return handToCarList.size();
            }

        };
        vCarRecyclerView.setLayoutManager(layoutManager);
        vCarRecyclerView.setAdapter(mAdapter);
        TextView more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until bindData has stored an entity; the pv call passes zeros
                // instead of car ids.
                if(mRecommendEntity != null) {
                    SchemaInvokeUtil.invokeInsideBrowser(mContext, mRecommendEntity.moreurl,false);
                    // 点击事件 pv统计
                    PVSpecDealerUtils.recordSpecsPageUsedCarClickPv(0,0,0);
                }
            }
        });
    }

    private int getItemWidth(){
        // Screen width minus 10dp and 20dp of margins and one gap per column, split in two; e.g.
        // 1080 px at density 3 with a 30 px gap: 1080 − 30 − 60 − 2×30 = 930, /2 = 465 px.
        int contentWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 10)) - ScreenUtils.dpToPxInt(mContext,20) - (itemSpace * COLUMN_NUM);
        return contentWidth / COLUMN_NUM;
    }

    private void handleBottomTip(HandToCarItemViewHolder curtHolder, UsedCarEntity carEntity) {
        // Text is set even when empty, then each view is hidden when its text is empty, so
        // recycled rows reset too.
        curtHolder.distance.setText(carEntity.getMiles());
        curtHolder.tip.setText(carEntity.getTip());
        curtHolder.distance.setVisibility(TextUtils.isEmpty(carEntity.getMiles())?View.GONE:View.VISIBLE);
        curtHolder.tip.setVisibility(!TextUtils.isEmpty(carEntity.getTip())?View.VISIBLE:View.GONE);
    }

    @Override
    public void bindData(RecommendEntity<UsedCarEntity> data) {
        this.mRecommendEntity = data;
        // Null, missing or empty data hides the section; the entity is still stored, so a null one
        // leaves the "more" link inert.
        if(data == null || data.list == null || data.list.isEmpty()){
            showView(false);
            return;
        }
        if(!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        }
        // Cleared first so a rebind replaces the cars instead of appending; only the first
        // ITEM_MAX entries are copied.
        handToCarList.clear();
        //最多显示4个
        if(data.list.size() > ITEM_MAX){
            handToCarList.addAll(data.list.subList(0,ITEM_MAX));
        }else{
            handToCarList .addAll(data.list);
        }
        mAdapter.notifyDataSetChanged();
        showView(true);
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.used_car_recycler_layout;
    }

    public void showView(boolean isShow){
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
            // Left offset is space and top is 15dp; right and bottom are zero.
            outRect.set(space, ScreenUtils.dpToPxInt(getContext(),15), 0, 0);
        }
    }

    /**
     * An inner class, not static, so its constructor can call the outer getItemWidth for each new
     * card.
     */
    public class HandToCarItemViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public AHPictureView logo;
        public TextView price;
        public TextView distance;
        public TextView carsource;
        public TextView label;
        public View itemLayout;
        public TextView tip;
        public TextView tip_divider;
        public RelativeLayout rl_tip_container;

        public HandToCarItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            distance = (TextView) itemView.findViewById(R.id.distance);
            price = (TextView) itemView.findViewById(R.id.price);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            tip = (TextView) itemView.findViewById(R.id.tip);
            rl_tip_container = (RelativeLayout) itemView.findViewById(R.id.rl_tip);
            carsource = (TextView) itemView.findViewById(R.id.carsource);
            tip_divider = (TextView) itemView.findViewById(R.id.tip_divider);
            logo = (AHPictureView) itemView.findViewById(R.id.logo);
            // The picture width is forced only when the computed width is positive, otherwise the
            // layout's own width stays; the aspect ratio is then set to 4/3.
            if(getItemWidth() > 0)
                logo.getLayoutParams().width = getItemWidth();
            logo.setAspectRatio(4.0f / 3.0f);
            itemLayout = itemView.findViewById(R.id.item_layout);
            price.setTypeface(FontsUtil.getAlternateBoldFont());
        }
    }
}
