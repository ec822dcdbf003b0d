/*
 * Popup with a two-column grid of category choices. setData fills the adapter and resizes the
 * grid. A tap reports the position to the listener given at construction and then closes the
 * popup. setSelection marks an item in the adapter. After a rotation, onConfigurationChanged
 * resizes the grid again from the adapter's item width.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.CategoryItemAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class DetailMenuPopWindows extends BaseCarPopWindow {

    private GridView mGridView;

    private CategoryItemAdapter mAdapter;
    private IOnItemClickLinstener mLinstener;

    public DetailMenuPopWindows(Context context,IOnItemClickLinstener linstener) {
        super(context);
        // initView runs before the listener is stored. This works because the listener is only
        // read inside the click callback.
        initView();
        mLinstener=linstener;
    }

    protected void initView() {
        mGridView = (GridView) mRootView.findViewById(R.id.mGridview);
        mAdapter = new CategoryItemAdapter(mContext,mGridView);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is told about the tap before the popup is dismissed.
                    mLinstener.onItemClick(position);
                    dismiss();
            }
        });
    }

    public void setData(List<ChooseEntity> list){
        // A null or empty list is ignored, and the grid keeps whatever items it had before.
        if (list != null && list.size() > 0) {
            mAdapter.setChooseEntities(list);
            mAdapter.notifyDataSetChanged();

            initPopHeightParam();
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_category_view;
    }

    /**
     * 当屏幕旋转时，更新宽度
     */
    public void onConfigurationChanged(){
       initPopHeightParam();
    }

    /**
     * 更新宽高
     */
    private void initPopHeightParam() {
        if (mAdapter != null && mGridView != null) {
            int itemWidth = mAdapter.getTextItemWith();
            mGridView.setNumColumns(2);
            mGridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The width fits exactly two items plus 20dp. For example, a 150px item width at
            // density 2 gives 150*2 + 40 = 340px.
            mGridView.getLayoutParams().width = itemWidth * 2 + ScreenUtils.dpToPxInt(mContext, 20f);
        }
    }

    public void setSelection(int index){
        if(mAdapter!=null&& mGridView!=null){
            // Only the adapter's selection state changes here. Nothing here calls
            // notifyDataSetChanged.
            mAdapter.setSelection(index);
        }
    }


    public interface IOnItemClickLinstener{
        void onItemClick(int position);
    }
}
