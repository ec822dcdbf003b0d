/*
 * A right-side drawer showing a single-choice list of ChooseEntity rows; it closes itself and
 * reports the tapped entry to an onItemSelectListener. initize binds a
 * SingleMultipleListDataAdapter to the drawer's own list and installs the row click handler.
 * setList refills that list with every entry unchecked, and setSelectionByText then marks entries
 * by name.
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
 */
public class SpecConfigDrawer extends AHSkinMainDrawer {

	private ListView listview;
	private List<ChooseEntity> list = new ArrayList<ChooseEntity>();
	private SingleMultipleListDataAdapter adapter;

	public SpecConfigDrawer(Context context) {
		super(context);
		initize();
	}

	public SpecConfigDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initize();
	}

	private void initize() {
		listview = (ListView) findMainViewById(R.id.drawer_list);
		adapter = new SingleMultipleListDataAdapter(context, false);
		adapter.setListView(listview);
		adapter.setList(list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The entry is read before closeDrawer, and the listener is told after closeDrawer
				// is called; with no listener set, a tap only closes the drawer.
				ChooseEntity mChooseEntity = list.get(position);
				closeDrawer();
				if(null!=listener){
					listener.choose(mChooseEntity);
				}
			}
		});
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		onSkinChanged();
	}
	

	public void  setList(List<ChooseEntity> list) {
		// Choice mode and setmIsLeft(false) are reapplied on each refill, and clearChoices drops
		// the position checked for the previous data.
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter.setmIsLeft(false);
		this.list.clear();
		listview.clearChoices();
		this.list.addAll(list);
		int Listsize=list.size();
		// This loops over the argument list, but addAll copied the same entry references, so the
		// drawer's entries are unchecked too.
		for(int i=0;i<Listsize;i++){
			ChooseEntity mChooseEntity=list.get(i);
			mChooseEntity.setChecked(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Checks every entry whose name equals text and unchecks the rest; a null text unchecks all,
	 * and entries with duplicate names are all checked.
	 */
	public void setSelectionByText(String text){
		for (int j = 0; j < list.size(); j++) {
			ChooseEntity mChooseEntity=list.get(j);
			if (mChooseEntity.getName().equals(text)) {
				mChooseEntity.setChecked(true);
			}else{
				mChooseEntity.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public View getMainView() {
		return View.inflate(context, R.layout.ah_price_drawer, null);
	}

	public interface onItemSelectListener{
		public void choose(ChooseEntity item);
	}
	onItemSelectListener listener;
	public void setOnItemClickListener(
			onItemSelectListener listener) {
		this.listener =listener;
	}

	@Override
	public View getSubView() {
		return null;
	}

	@Override
	public void onClickFinish() {
		
	}

	@Override
	public void onClickCancel() {
		
	}

	@Override
	public String getTitleName() {
		return "选择分类";
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		listview.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		listview.setDividerHeight(1);
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

}
