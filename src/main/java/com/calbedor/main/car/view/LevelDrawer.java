/*
 * Shows a single-choice list of ChooseEntity levels in a skinned drawer. initize binds the adapter
 * to the list field once. setList refills that same list in place and notifies the adapter. Item
 * taps go to the listener set through setOnItemClickListener. The constructor that takes a title
 * sets the title text after initize has built the views.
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
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;

import java.util.ArrayList;
import java.util.List;

public class LevelDrawer extends AHSkinMainDrawer {
	private SingleMultipleListDataAdapter adapter;
	private List<ChooseEntity> list;
	private ListView listview;
	
	public LevelDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initize();
	}

	public LevelDrawer(Context context) {
		super(context);
		initize();
	}
	
	public LevelDrawer(Context context,String title) {
		super(context);
		initize();
		setTitleText(title);
	}
	
	private void initize(){
		listview =(ListView) findMainViewById(R.id.ah_list_drawer_list);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		listview.setDividerHeight(1);
		// Shared with the adapter, so it is changed in place and never reassigned.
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
	
	
	@Override
	public View getMainView() {
		return View.inflate(context, R.layout.ah_list_drawer, null);
	}
	

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		listview.setOnItemClickListener(listener);
	}

	/**
	 * Returns the live list behind the adapter. Edits made through it show only after the adapter
	 * is notified.
	 */
	public List<ChooseEntity> getList() {
		return list;
	}

	/**
	 * mList must not be null, since addAll throws on null. An empty list clears every row.
	 */
	public void setList(List<ChooseEntity> mList){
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
		return "选择级别";
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		
		// Recolours the one-pixel divider from the skin and notifies the adapter so the rows
		// redraw with the new resources.
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		listview.setDividerHeight(1);
		((SingleMultipleListDataAdapter)listview.getAdapter()).notifyDataSetChanged();
		if(listview.getAdapter()!=null){
			((SingleMultipleListDataAdapter)listview.getAdapter()).notifyDataSetChanged();
		}
	}

}
