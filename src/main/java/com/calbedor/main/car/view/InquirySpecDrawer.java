/*
 * Shows a single-choice list of ChooseEntity items inside a skinned drawer, with an error layout
 * for the empty case. The adapter is bound once to the list field. setList refills that same list
 * in place and notifies the adapter. Null or empty input instead shows the error layout and keeps
 * whatever items were already there. Item taps go to the listener passed to
 * setOnItemClickListener.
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

public class InquirySpecDrawer extends AHSkinMainDrawer {
	
	private SingleMultipleListDataAdapter adapter;
	private List<ChooseEntity> list;
	private ListView listview;
	private AHErrorLayout mErrorLayout;
	
	public InquirySpecDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initize();
	}

	public InquirySpecDrawer(Context context) {
		super(context);
		initize();
	}
	
	private void initize(){
		mErrorLayout =(AHErrorLayout) findMainViewById(R.id.loadingLayout);
		mErrorLayout.setNoDataContent("暂无内容");
		mErrorLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		listview =(ListView) findMainViewById(R.id.ah_list_drawer_list);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// This list is shared with the adapter, so it must be changed in place rather than
		// replaced.
		list = new ArrayList<ChooseEntity>();
		adapter = new SingleMultipleListDataAdapter(context, false);
		adapter.setListView(listview);
		adapter.setList(list);
		listview.setAdapter(adapter);
		onSkinChanged();
	}

	@Override
	public View getMainView() {
		return View.inflate(context, R.layout.ah_list_drawer, null);
	}
	
	/**
	 * Only shows the error layout. setList hides it again when it receives items.
	 */
	private void showErrorTip() {
		mErrorLayout.setErrorType(3);
		mErrorLayout.setVisibility(View.VISIBLE);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listview.setOnItemClickListener(listener);
	}

	public void setList(List<ChooseEntity> mList){
		// Example: an empty list shows the error tip and returns before clear, so the earlier rows
		// stay in the adapter.
		if(mList==null||mList.size()==0){
			showErrorTip();
			return;
		}
		mErrorLayout.setVisibility(View.GONE);
		// The items are copied in, so later changes to the caller's list do not reach the adapter
		// until setList runs again.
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
		return "选择车型";
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		// Recolours the one-pixel divider from the skin and redraws the rows.
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		listview.setDividerHeight(1);
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
}
