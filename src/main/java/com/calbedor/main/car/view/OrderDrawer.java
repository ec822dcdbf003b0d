/*
 * A right-side drawer showing a single-choice list of ChooseEntity rows, with an error/loading
 * layout over it. initize runs from every constructor. It looks up the list and the error layout
 * by id through the base class, binds a SingleMultipleListDataAdapter to one list instance owned
 * by the drawer, and applies skin colours. Callers then feed data through setList and switch the
 * overlay through setErrorLayout. Taps arrive through setOnItemClickListener and
 * setOnClickErrorListener.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.main.car.R;
import com.calbedor.main.car.common.view.singleMultiple.SingleMultipleListDataAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * 唯一条件列表右侧SLIDE至右侧抽屉公共类
 * 
 */
public class OrderDrawer extends AHSkinMainDrawer {

	private ListView listview;
	/**
	 * Never reassigned in the shown code, so getTitleName always returns this default, even when
	 * the String constructor is used.
	 */
	private String title = "选择排序";
	private List<ChooseEntity> list;
	private SingleMultipleListDataAdapter adapter;
	/**
	 * Null until setOnClickErrorListener is called; taps on the error layout are ignored while it
	 * is null.
	 */
	private IOnClickListener mIOnClickListener;
	private AHErrorLayout mAHErrorLayout;

	public OrderDrawer(Context context) {
		super(context);
		initize();
	}

	public OrderDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initize();
	}

	public OrderDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initize();
	}

	public OrderDrawer(Context context, String title) {
		super(context);
		initize();
		setTitleText(title);
	}

	private void initize() {
		listview = (ListView) findMainViewById(R.id.ah_list_drawer_list);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAHErrorLayout = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
		mAHErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIOnClickListener != null) {
					mIOnClickListener.onClickError();
				}
			}
		});
		// The adapter keeps this exact list instance, so setList must refill it in place rather
		// than replace the reference.
		list = new ArrayList<ChooseEntity>();
		adapter = new SingleMultipleListDataAdapter(context, false);
		adapter.setListView(listview);
		adapter.setList(list);
		listview.setAdapter(adapter);

		onSkinChanged();
	}

	@Override
	protected void onOpenFinishedCall() {
		super.onOpenFinishedCall();
	}

	public View getMainView() {
		return View.inflate(context, R.layout.ah_list_drawer, null);
	}

	/**
	 * 如果需要item点击事件，需要监听该事件
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		this.listview.setOnItemClickListener(listener);
	}

	/**
	 * Returns the live list backing the adapter; edits made through it show only after the adapter
	 * is notified.
	 */
	public List<ChooseEntity> getList() {
		return list;
	}

	/**
	 * Copies mList's elements into the adapter's list, so later changes to mList itself are not
	 * seen; an empty mList leaves the drawer empty.
	 */
	public void setList(List<ChooseEntity> mList) {
		list.clear();
		list.addAll(mList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClickFinish() {

	}

	@Override
	public void onClickCancel() {

	}

	@Override
	public View getSubView() {
		return null;
	}

	@Override
	public String getTitleName() {
		return title;
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		listview.setDividerHeight(1);
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	public interface IOnClickListener {
		void onClickError();
	}

	public void setOnClickErrorListener(IOnClickListener listener) {
		mIOnClickListener = listener;
	}

	/**
	 * Codes 0, 1 and 2 follow the comments below; any other value leaves the error layout as it
	 * is.
	 */
	public void setErrorLayout(int errorType) {
		switch (errorType) {
		/** 加载中 **/
		case 0:
			mAHErrorLayout.setErrorType(4);
			mAHErrorLayout.setVisibility(View.VISIBLE);
			break;
		/** 加载成功 **/
		case 1:
			mAHErrorLayout.setVisibility(View.GONE);
			break;
		/** 加载失败 **/
		case 2:
			mAHErrorLayout.setErrorType(1);
			mAHErrorLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
