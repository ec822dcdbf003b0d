/*
 * Splits a list of items into fixed-size pages and shows each page as a grid inside a swipeable
 * pager, with a dot indicator when there are several pages. setFuncDataList copies the items and
 * rebuilds everything: it cuts the list into pages, builds one grid per page and sets up the
 * indicator. Page-size and column settings must be set before that call to take effect. The
 * pager's page-change listener keeps mCurrentPage up to date, and getItem and getItemSize read the
 * current page's slice through it. Item clicks on any page are forwarded to one listener with a
 * position that counts within that page.
 */
package com.calbedor.main.car.view.gridview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.view.AHCircleFlowIndicator;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecTabinfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ScollGridView extends LinearLayout {

	private List<SpecTabinfoEntity> mFunctionList;
	
	/** grid load pages */
	private List<GridView> mGridViews;
	/**
	 * Page slices of mFunctionList, one per grid, each at most pageNum items long; the grid
	 * adapters are built from these.
	 */
	private List<List<SpecTabinfoEntity>> mDivideList;
	
	// 分为两行，每行五个
	public static final int ROWS_NUM = 2;
	public static final int COLUMNS_NUM = 5;
	
	private ViewPager vGridViewPager;
	private AHCircleFlowIndicator vCircleFlowIndicator;

	// 当前页
	private int mCurrentPage = 0;
	
	/**
	 * Number of pages, which is the size of mDivideList; notifyDataSetChanged and the
	 * grid-building loop use it as their bound.
	 */
	private int mPage = 1;
	
	private int mFromType;
	
	private int columsNum = COLUMNS_NUM;
	/**
	 * Computed once from the default column count; setColumsNum does not change it, so pageNum
	 * needs its own setPageNum call.
	 */
	private int pageNum = ROWS_NUM * columsNum;
	
	private Context mContext;
	
	private AdapterView.OnItemClickListener mOnItemClickListener;
	
	public ScollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		LayoutInflater.from(context).inflate(R.layout.scolled_gridview_layout, this, true);
		
		vGridViewPager = (ViewPager)findViewById(R.id.grid_view_pager);
		vCircleFlowIndicator = (AHCircleFlowIndicator)findViewById(R.id.circle_flow_indicator);
		
		mFunctionList = new ArrayList<SpecTabinfoEntity>();
	}

	/**
	 * create gridview pages
	 */
	private GridView createScollGridView(final int index) {
		GridView gridView = new GridView(mContext);
		gridView.setNumColumns(columsNum);
		gridView.setSelector(mContext.getResources().getDrawable(R.drawable.bg_listview_item_selector));
		gridView.setBackgroundColor(Color.WHITE);
		gridView.setCacheColorHint(0);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setHorizontalScrollBarEnabled(false);
		
		// Each grid's adapter only sees its own slice, so click positions are indexes within the
		// page, not within the whole list.
		gridView.setAdapter(new ScollGridAdapter(mContext, mDivideList.get(index)));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mOnItemClickListener != null){
					mOnItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		return gridView;
	}


	
	/** 禁止滑动,用于设置grid 禁止ViewPager滑动 */
	private OnTouchListener forbidenFaceViewPageScroll(){
		return new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes only move events, so taps still reach the grid while drags are kept
				// from the view it is attached to.
				if (event.getAction() != MotionEvent.ACTION_MOVE) {  
                    return false;  
                } else {  
                    return true;  
                } 
			}
		};
	}
	
	public void setHomeLayoutParams() {
		// Assumes the inflated layout's root is the first child and is a RelativeLayout; it gets
		// 5dp padding on every side.
		RelativeLayout layoutRoot = (RelativeLayout)getChildAt(0);
		int padding = ScreenUtils.dpToPxInt(getContext(), 5);
		layoutRoot.setPadding(padding,padding,padding,padding);
	}
	
	
	private void initViews() {
		
		mDivideList = getDivideList(mFunctionList);
		mPage = mDivideList == null ? 0 : mDivideList.size();
		
		initGridViewPager();
		
		initPageIndicator();
		
	}
	
	private  List<List<SpecTabinfoEntity>> getDivideList(List<SpecTabinfoEntity> spec) {
		List<List<SpecTabinfoEntity>> storeList = new ArrayList<List<SpecTabinfoEntity>>();
		if(spec == null && spec.size() == 0){
			storeList = null;
		}else{
			// Example with pageNum 10: 23 items give 2 full pages plus a remainder of 3, so 3
			// pages [0,10), [10,20) and [20,23). 20 items give exactly 2 pages. 7 items give 0
			// here, so the whole list becomes one page. An empty list also becomes one empty page.
			int pageCounts = spec.size() / pageNum;
			if(pageCounts == 0){
				storeList.add(spec);
			}else{
				pageCounts = spec.size() % pageNum == 0 ? pageCounts : pageCounts +1;
				for(int i = 0;i<pageCounts;i++){
					int firstIndex = pageNum * i;
					int laseIndex = i == pageCounts - 1 ? spec.size() : (firstIndex + pageNum); 
					// Pages are subList views into the same list, not copies.
					storeList.add(spec.subList(firstIndex , laseIndex));
				}
			}
		}
		return storeList;
	}

	private void initGridViewPager() {
		mGridViews = new ArrayList<GridView>();
		for (int i = 0; i < mPage; i++) {
			mGridViews.add(createScollGridView(i));
		}
		ScollGridPageAdapter adapter = new ScollGridPageAdapter(mGridViews);
		vGridViewPager.setAdapter(adapter);
		// Re-applies the previous page index and then reads back what the pager actually shows, so
		// mCurrentPage stays in step with the pager when the new data has fewer pages.
		vGridViewPager.setCurrentItem(mCurrentPage);
		mCurrentPage = vGridViewPager.getCurrentItem();
		vGridViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentPage = position;
				vCircleFlowIndicator.setCurrentIndex(mCurrentPage);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * page indicator
	 */
	private void initPageIndicator() {
		// With 0 or 1 pages there is nothing to swipe between, so the indicator is hidden.
		if (mPage < 2) {
			vCircleFlowIndicator.setVisibility(View.GONE);
		} else {
			vCircleFlowIndicator.setStrokeColor(Color.parseColor("#FFEEEEEE"));
			vCircleFlowIndicator.setFillColor(Color.parseColor("#FF2873FF"));
			vCircleFlowIndicator.setCount(mPage);
			vCircleFlowIndicator.setCurrentIndex(mCurrentPage);
			vCircleFlowIndicator.forceLayout();
			vCircleFlowIndicator.setVisibility(View.VISIBLE);
			//如果是宫格则使用宽高
			if(mFromType == 0){
				vCircleFlowIndicator.setRadius(2.5f);
			}
			else{//否则使用圆心半径
				vCircleFlowIndicator.setCircleRadius(ScreenUtils.dpToPx(getContext(), (float)2.5));
				vCircleFlowIndicator.setCircleSeparation(ScreenUtils.dpToPx(mContext, 10));
			}
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	/**
	 * 
	 * @discription 设置列表details
	 * @param list
	 */
	public void setFuncDataList(List<SpecTabinfoEntity> list){
		setFuncDataList(list, 0);
	}
	public void setFuncDataList(List<SpecTabinfoEntity> list, int fromType) {
		mFromType = fromType;
		if(mFunctionList!=null){
			mFunctionList.clear();
		}			
		// The items are copied into the view's own list before paging, so the caller's list object
		// is not the one paged.
		mFunctionList.addAll(list);
		initViews();
	}
	/**
	 * 
	 * @discription 更新list数据
	 */
	public void notifyDataSetChanged() {
		// Requires that setFuncDataList has run, since mGridViews is only created there. It
		// refreshes every page's adapter without re-splitting, so the page sizes stay the same.
		for(int i = 0;i<mPage;i++){
			ScollGridAdapter mScollGridAdapter = (ScollGridAdapter) mGridViews.get(i).getAdapter();
			mScollGridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 指定每页显示元素
	 * @param pageNum
	 */
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	/**
	 * 指定列表每列显示元素
	 * @param columsNum
	 */
	public void setColumsNum(int columsNum) {
		this.columsNum = columsNum;
	}
	
	public Object getItem(int position) {
		SpecTabinfoEntity o = null;
		try {
			 // Looks the position up in the page now shown. An out-of-range position is logged and
			 // null is returned.
			 o = mDivideList.get(mCurrentPage).get(position);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return o;
	}

	public int getItemSize() {
		// Unlike getItem, this has no guard and needs setFuncDataList to have run first.
		return mDivideList.get(mCurrentPage).size();
	}
	
}
