/*
 * Shows ChooseEntity items as AHSingleORMultipleView rows of fixed 50 dp height, with four view
 * types taken from each item's own getItemViewType. Title and line items can't be selected.
 * setList must be called before the list is shown, and setListView too when checked state is
 * shown, since getCount, getView and the checked sync read those fields directly. mIsLeft is
 * pushed into recycled rows on each bind, so setmIsLeft takes effect on the next redraw.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.common.view.singleMultiple.AHSingleORMultipleView;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.List;

public class SpecsSampleAdapter extends BaseAdapter{
	
	public static final int TYPE_VIEW = 0;
	public static final int TYPE_COLOR = 1;
	public static final int TYPE_TITLE = 2;
	public static final int TYPE_LINE = 3;
	public static final int TYPE_COUNT = 4;
	private Context mContext;
	private boolean mIsLeft;
	private boolean mIsShowChecked;
	private LayoutInflater inflater;
	List<ChooseEntity> list;
	private ListView mListView;

	public void setmIsLeft(boolean mIsLeft) {
		this.mIsLeft = mIsLeft;
	}

	public SpecsSampleAdapter(Context context, boolean mIsLeft, boolean mIsShowChecked) {
		this.mContext = context;
		this.mIsLeft = mIsLeft;
		this.mIsShowChecked = mIsShowChecked;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		
		// Reads the list set through setList directly, with no check for an unset list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
    public int getItemViewType(int position) {
        // Each item decides its own type, and it must fall within 0 to TYPE_COUNT - 1 because
        // ListView sizes its recycle pools by getViewTypeCount.
        return list.get(position).getItemViewType();
    }

	@Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        // 标题和分割线不可选
        return TYPE_TITLE !=type && TYPE_LINE !=type;
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Every type uses the same view class, so any recycled view can serve any row.
			convertView = new AHSingleORMultipleView(mContext, mIsLeft);
			holder = new ViewHolder();
			holder.singleMultipleView = (RelativeLayout) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			AHSingleORMultipleView v = (AHSingleORMultipleView) holder.singleMultipleView;
			v.setIsLeft(mIsLeft);
		}
		((AHSingleORMultipleView) holder.singleMultipleView).setText(list.get(position).getName());
		((AHSingleORMultipleView) holder.singleMultipleView).setChangeModeForBg(mContext);
		// Layout params are rebuilt on each bind, so every row is 50 dp high whatever type it has.
		AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 50));
		holder.singleMultipleView.setLayoutParams(itemParams);
		if (mIsShowChecked) {
			// Copies the entity's checked flag into the ListView's checked state. This needs
			// setListView to have been called first.
			getListView().setItemChecked(position, list.get(position).isChecked());
		}
		return convertView;
	}
	
	

	

	public void setList(List<ChooseEntity> list) {
		this.list = list;
	}

	public class ViewHolder {
		public RelativeLayout singleMultipleView;
	}

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView mListView) {
		this.mListView = mListView;
	}

	



}
