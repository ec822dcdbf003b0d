/*
 * A right-side drawer listing ChooseEntity rows in single-choice mode under a fixed price title.
 * Each constructor runs initize, which finds the list by id through the base class, binds a
 * SingleMultipleListDataAdapter to a list owned by the drawer, and applies skin colours. setList
 * then refills that list, and setOnItemClickListener passes row taps straight to the caller.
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

/**
 * 唯一条件列表右侧SLIDE至右侧抽屉公共类
 * 
 * 
 */
public class PriceDrawer extends AHSkinMainDrawer {

	private ListView listview;
	private List<ChooseEntity> list;
	private SingleMultipleListDataAdapter adapter;

	public PriceDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initize();
	}

	public PriceDrawer(Context context) {
		super(context);
		initize();
	}

	/**
	 * The title passed here goes to setTitleText, while getTitleName still returns the fixed
	 * string.
	 */
	public PriceDrawer(Context context, String title) {
		super(context);
		initize();
		setTitleText(title);
	}

	private void initize() {
		listview = (ListView) findMainViewById(R.id.ah_list_drawer_list);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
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

	public List<ChooseEntity> getList() {
		return list;
	}

	/**
	 * Refills in place because the adapter holds this list instance; a null mList throws from
	 * addAll after the old rows are already cleared.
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
		return "选择价格";
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		// Re-reads the divider colour from the current skin and notifies the adapter so rows
		// redraw with the new colours too.
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context,
				"ahlib_bgcolor04")));
		listview.setDividerHeight(1);
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

}
