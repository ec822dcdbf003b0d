/*
 * Adapts a grouped list for a pinned-header list view: each group shows one label row followed by
 * its child rows. Label rows are drawn by an internal ArrayAdapter, and child rows are handed to
 * an external child adapter. Row layout comes from the sections map (label to child count, filled
 * through addSection). Section lookup for the pinned header and the index uses the separate mAll
 * list, so callers must keep both in step and call clearAllCollection before refilling. As the
 * list scrolls, onScroll asks the list view to refresh its header, which calls back into
 * getPinnedHeaderState and configurePinnedHeader.
 */
package com.calbedor.main.car.common.view.quickindex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves as both the list adapter and the scroll listener, so it must be set as the list's
 * OnScrollListener for the pinned header to follow scrolling.
 */
public class PinnedMainAdapter extends PinnedHeaderAdapter implements SectionIndexer, AbsListView.OnScrollListener {

	private OnHeaderChangedListener headerChangeListener;

	public void setOnHeaderChangedListener(OnHeaderChangedListener listener) {
		headerChangeListener = listener;
	}	

	public static final int TYPE_SECTION_HEADER = 0;

	// 保存各分组的标签及其条目数。
	public final Map<String, Integer> sections = new LinkedHashMap<String, Integer>();

	/**
	 * Label and child-count pairs read by the SectionIndexer methods and getSections; callers fill
	 * it directly and apart from sections, so it must match the rows added through addSection.
	 */
	public ArrayList<Pair<String, Integer>> mAll = new ArrayList<Pair<String, Integer>>();
	// headers 用来保存 sections 的键值。
	public ArrayAdapter<String> headers;
	/**
	 * First visible index from the last onScroll call; -1 until the first scroll callback.
	 */
	public int mLastPosition = -1;
	public int selectItem;
	/**
	 * When true, the list has one extra row above the first group. getPinnedHeaderState, getItem
	 * and configurePinnedHeader shift positions down by one for it, while getItemViewType,
	 * isEnabled and getView do not.
	 */
	private boolean mIsHaveHeader = false;
	private Context mContext;
	/**
	 * 是否显示右侧清除图标
	 */
	private boolean mIsShowImg;
	/**
	 * 自定义样式列表
	 */
	private boolean mIsCustomView;
	/**
	 * Read at bind time by both the rows and the pinned header for ";" labels, so a change shows
	 * only after those views are bound again.
	 */
	private boolean mIsShowSync;
	/**
	 * Chooses the label-row adapter once: custom rows split labels into left, right and sync text,
	 * while base rows show the whole label in one text view.
	 */
	public PinnedMainAdapter(Context context, boolean isCustomView, boolean isShowImg) {
		mContext = context;
		mIsShowImg = isShowImg;
		mIsCustomView = isCustomView;
		if (mIsCustomView)
			headers = new CustomViewAdapter(context, R.layout.quickindex_main_custom_item,isShowImg);
		else
			headers = new BaseViewAdapter(context, R.layout.quickindex_main_base_item);
	}
	
	public void setIsHaveHeader(boolean isHaveHeader) {
		mIsHaveHeader = isHaveHeader;
	}

	// 状态常量
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	private OnScrollStateChangedListener onScrollStateChangedListener;

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
		this.onScrollStateChangedListener = onScrollStateChangedListener;
	}

	private OnTvRightClickListener tvRightClickListener;
	
	public void setOnTvRightClickListener(OnTvRightClickListener listener) {
		tvRightClickListener = listener;
	}
	
	/**
	 * The position is shifted once for the header row and once more by the pre-decrement, so the
	 * topmost row gives GONE (with a header row, the first two rows do). With mAll =
	 * [("A",3),("B",2)] and no header, position 3 becomes 2, which falls in section 0. The next
	 * section starts at 3, and since 2 == 3 - 1 the state is PUSHED_UP.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// 下标异常返回 GONE
		if (mIsHaveHeader)
			position = position - 1;

		if (--position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		// header 字符为空时，隐藏 Header
		if (getSections()[getSectionForPosition(position)].equals("")) {
			return PINNED_HEADER_GONE;
		}
		int section = getSectionForPosition(position);
		// getPositionForSection clamps section + 1 to the last section, so for the last group this
		// returns that group's own start.
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	// 子适配器，提供分组内的条目。
	public BaseListDataAdapter mChildAdapter;

	/**
	 * Child rows are asked for by a running index across all groups, so this adapter must hold
	 * every group's children in section order.
	 */
	public void addChildAdatper(BaseListDataAdapter childAdapter) {
		mChildAdapter = childAdapter;
	}

	// 在Listview滚动后，由 section 查询列表 position ，SectionIndexer 接口的重要方法。
	@Override
	public int getPositionForSection(int section) {
		if (section < 0)
			section = 0;
		if (section >= mAll.size())
			section = mAll.size() - 1;
		int c = 0;
		for (int i = 0; i < mAll.size(); i++) {
			if (section == i) {
				return c;
			}
			int counts = 0;
			if (i == 0) {
				counts = mAll.get(i).second;
			} else {
				counts = mAll.get(i).second + 1;
			}
			c += counts;
		}
		return 0;
	}

	// 由 position 查 section 。
	@Override
	public int getSectionForPosition(final int position) {
		// Whether every group spans count or count + 1 rows is decided by comparing position with
		// the first group's count, not group by group. With mAll = [("A",3),("B",2)], position 2
		// uses spans 3 and 2 and gives 0. Position 5 uses spans 4 and 3, so it lands in 4–6 and
		// gives 1. The result is -1 past every group or when mAll is empty.
		int c = 0;
		for (int i = 0; i < mAll.size(); i++) {
			int counts = 0;
			Pair<String, Integer> pair = mAll.get(i);
			if (position < mAll.get(0).second) {
				counts = pair.second;
			} else {
				counts = pair.second + 1;
			}
			if (position >= c && position < (c + counts)) {
				return i;
			}
			c = c + counts;
		}
		return -1;
	}

	/**
	 * Label array built from mAll on the first getSections call; only clearAllCollection resets
	 * it, so labels added to mAll later are not seen until then.
	 */
	private String[] mSections;

	@Override
	public String[] getSections() {
		if (mSections != null)
			return mSections;
		int size = mAll.size();
		mSections = new String[size];
		for (int i = 0; i < size; i++) {
			mSections[i] = mAll.get(i).first;
		}
		return mSections;
	}

	// Listview 滚动时，回调用来显示悬停的 悬停布局的位置
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastPosition = firstVisibleItem;
		// Only AHPinnedHeaderListView gets a header refresh; on other list views the event is only
		// recorded and forwarded.
		if (view instanceof AHPinnedHeaderListView) {
			((AHPinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
		if (onScrollStateChangedListener != null) {
			onScrollStateChangedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollStateChangedListener != null) {
			onScrollStateChangedListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * The second argument is stored as the group's child-row count, to which getCount, getItem and
	 * getView each add one label row. A repeated label is appended to headers again but only
	 * updates the count of the existing map entry.
	 */
	public void addSection(String section, int headerPosition) {
		headers.add(section);
		sections.put(section, headerPosition);
	}

	@Override
	public Object getItem(int position) {
		// Walks the groups, subtracting each span (count + 1) from position while P adds up the
		// children passed. With sections A:3, B:2 and no header, position 5 skips A (span 4),
		// leaving position 1 in B with P = 3, and returns child 3, B's first child. Offset 0
		// inside a group returns the label string, and a position past the last group gives null.
		if (mIsHaveHeader)
			position = position - 1;
		int P = 0;
		for (Object section : this.sections.keySet()) {
			int count = this.sections.get(section) + 1; // 分组标签 1 + 子条目数
			if (position == 0) {
				return section;
			}
			if (position < count) {
				return mChildAdapter.getItem(P + position - 1);
			}
			position -= count;
			P += count - 1;
		}
		return null;
	}

	@Override
	public int getCount() {
		// Each group adds its label row plus its children; an empty map gives 0.
		int total = 0;
		for (int i : sections.values()) {
			total += i + 1; // 加1在于标签，非标签部分单独添加到每个分组中去
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is a label row and 1 a child row; getItemViewType gives -1 past the end.
		return 2; // SECTION and ELEMENT
	}

	@Override
	public int getItemViewType(int position) {
		// Same span walk as getItem, but without the header-row shift.
		for (Object section : this.sections.keySet()) {
			int count = this.sections.get(section) + 1; // 分组标签 1 + 子条目数
			if (position == 0)
				return TYPE_SECTION_HEADER; // 0
			// 当position == section分割标签的position是，return 0，表示section标签
			if (position < count)
				return 1; // 子适配器部分全部作为 Section分组的内容，即getViewTypeCount 的元素 ELEMENT
			// 当position != 0 && position < count时，return 1，表示element元素
			position -= count;
		}
		return -1;
	}

	/**
	 * 分组标签不可点击
	 */
	@Override
	public boolean isEnabled(int position) {
		// Label rows can't be clicked; this check uses the unshifted position.
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Keeps the list position as given, because the loop below turns position into an offset
		// inside one group.
		int indexposition = position;
		View view = null;
		// Indexes headers, which is filled in the same order as the sections keys, so the label
		// adapter draws the matching group.
		int sectionnum = 0;
		int P = 0;
		for (Object section : this.sections.keySet()) {
			int count = this.sections.get(section) + 1;// 分组标签 1 + 子条目数
			if (position == 0) {
				view = headers.getView(sectionnum, convertView, parent);
				return view;
			}
			if (position < count) {
				// Passes the unchanged list position to the child adapter before it binds the row
				// at the running child index.
				mChildAdapter.getSelection(indexposition);
				view = mChildAdapter.getView(P + position - 1, convertView, parent);
				return view;
			}
			sectionnum++;
			position -= count;
			P += count - 1;
		}
		// Null only when position lies past the last group.
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// getHeadText gives "" for an index out of range, so id is never null, though the listener
		// may get an empty label.
		String id = "";
		if (mIsHaveHeader)
			id = getHeadText(getSectionForPosition(position == 0 ? 1 - 1 : position - 1));
		else
			id = getHeadText(getSectionForPosition(position));
		if (mIsCustomView) {
			TextView txtViewLeft;
			TextView txtViewRight;
			TextView txtViewSync;
			// A "," label is split into left and right text; only a split into exactly two parts
			// updates the views, or else the header keeps its last text.
			if (id.contains(",")) {
				txtViewLeft = (TextView) header.findViewById(R.id.main_left);
				txtViewRight = (TextView) header.findViewById(R.id.main_right);
				txtViewSync = (TextView) header.findViewById(R.id.main_sync);
				String[] list = id.split(",");
				if (list.length == 2) {
					txtViewLeft.setText(list[0]);
					txtViewRight.setText(list[1]);
					txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
					txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
					txtViewSync.setVisibility(View.GONE);
					txtViewRight.setVisibility(View.VISIBLE);
					// With the clear icon on, the right text gets another colour and the icon is
					// drawn on its left side.
					if (mIsShowImg) {
						txtViewRight.setVisibility(View.VISIBLE);
						txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
						Drawable drawable = mContext.getResources()
								.getDrawable(R.drawable.titlebar_icon_clear);
						txtViewRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					}
				}
			} else if (id.contains(";")) {
				txtViewLeft = (TextView) header.findViewById(R.id.main_left);
				txtViewRight = (TextView) header.findViewById(R.id.main_right);
				txtViewSync = (TextView) header.findViewById(R.id.main_sync);
				String[] list = id.split(";");
				syncStateForPinnedHeader = txtViewSync;
				txtViewLeft.setText(list[0]);
				txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				txtViewSync.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				txtViewRight.setVisibility(View.GONE);
				if(mIsShowSync){
					txtViewSync.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
					txtViewSync.setVisibility(View.VISIBLE);
				}else {
					txtViewSync.setVisibility(View.GONE);
				}
				
				LogUtil.e("", "header : " + id);
			} else {
				txtViewLeft = (TextView) header.findViewById(R.id.main_left);
				txtViewRight = (TextView) header.findViewById(R.id.main_right);
				txtViewSync = (TextView) header.findViewById(R.id.main_sync);
				id.split(",");
				txtViewLeft.setText(id);
				txtViewRight.setText("");
				txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				txtViewRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				txtViewRight.setVisibility(View.VISIBLE);
				txtViewSync.setVisibility(View.GONE);
				}
				
		} else {
			TextView lSectionHeader = (TextView) header.findViewById(R.id.tv_title_label);
			lSectionHeader.setText(id);
			lSectionHeader.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
			lSectionHeader.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
		}
		// The background and the listener call run on every header update, in both custom and base
		// mode.
		header.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
		if (headerChangeListener != null) {
			headerChangeListener.headerChange(id);
		}
	}

	private String getHeadText(int positionIndex) {
		String[] sectionArray = getSections();
		// Covers the -1 that getSectionForPosition returns for positions past every group.
		if (sectionArray == null || positionIndex < 0 || positionIndex >= sectionArray.length)
			return "";
		return sectionArray[positionIndex];
	}

	public interface OnHeaderChangedListener {
		public void headerChange(String header);
	}

	/**
	 * 适配器数组清空
	 */
	public void clearAllCollection() {
		// mSections is nulled along with mAll so the next getSections call rebuilds the labels;
		// the child list is cleared in place through getList.
		mAll.clear();
		sections.clear();
		headers.clear();
		mSections = null;
		if (null != mChildAdapter) {
			mChildAdapter.getList().clear();
		}
	}

	public void setIsRightTvSyncShow(boolean isShow){
		mIsShowSync = isShow;
	}
	/**
	 * Draws a label as one text row, reusing convertView through a ViewHolder tag.
	 */
	private class BaseViewAdapter extends ArrayAdapter<String> {
		public BaseViewAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			String customViewitem = getItem(position);
			ViewHolder holder = null;
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				row = inflater.inflate(R.layout.quickindex_main_base_item, null);
				holder = new ViewHolder();
				holder.tv_title_label = (TextView) row.findViewById(R.id.tv_title_label);
				holder.tv_title_label.getPaint().setAntiAlias(true);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			if (customViewitem != null) {
				holder.tv_title_label.setText(customViewitem);
			}
			// Set on every bind, so new and reused rows alike get a 30 dp height.
			AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					ScreenUtils.dpToPxInt(mContext, 30));
			row.setLayoutParams(lparams);

			return row;
		}

		class ViewHolder {
			TextView tv_title_label;
		}
	}

	public interface OnScrollStateChangedListener {
		public void onScrollStateChanged(AbsListView view, int scrollState);

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public interface OnTvRightClickListener {
		public void onClick(int position, View view);
	}
	
	private TextView syncStateForListView;
	
	private TextView syncStateForPinnedHeader;
	
	
	/**
	 * 设置右侧同步状态文字
	 * @param syncState 
	 * 
	 * */
	public void setSyncStateForClub(String syncState){
		
		// Updates the sync views last bound for a ";" label, in a list row and in the pinned
		// header; before any such binding both are null and nothing changes.
		if(syncStateForListView != null)
		syncStateForListView.setText(syncState);
		
		if (syncStateForPinnedHeader != null) {
		syncStateForPinnedHeader.setText(syncState);
		}
		
	}

	/**
	 * Draws a label with top and bottom divider lines and left, right and sync text views,
	 * splitting on "," or ";" the same way configurePinnedHeader does.
	 */
	private class CustomViewAdapter extends ArrayAdapter<String> {
        boolean isShowImg = false;
        
		public CustomViewAdapter(Context context, int textViewResourceId,boolean isShowImg) {
			super(context, textViewResourceId);
			this.isShowImg = isShowImg;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			String customViewitem = getItem(position);
			ViewHolder holder = null;
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				row = inflater.inflate(R.layout.quickindex_main_custom_item, null);
				holder = new ViewHolder();
				holder.topLine = row.findViewById(R.id.top_line);
				holder.bottomLine = row.findViewById(R.id.bottom_line);
				holder.contentLayout = row.findViewById(R.id.rl_content);
				holder.txtViewLeft = (TextView) row.findViewById(R.id.main_left);
				holder.txtViewRight = (TextView) row.findViewById(R.id.main_right);
				holder.txtViewSync = (TextView) row.findViewById(R.id.main_sync);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			
			
			// These colours are applied on every bind, not only when the row is inflated.
			holder.topLine.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor33"));
			holder.bottomLine.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor33"));
			holder.contentLayout.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor31"));
			
			if (customViewitem.contains(",")) {
				String[] list = customViewitem.split(",");
				if (list.length == 2) {
					holder.txtViewLeft.setText(list[0]);
					holder.txtViewRight.setText(list[1]);
					holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
					holder.txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
					holder.txtViewSync.setVisibility(View.GONE);
					holder.txtViewRight.setVisibility(View.VISIBLE);
					if (isShowImg) {
						holder.txtViewRight.setVisibility(View.VISIBLE);
						holder.txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor02"));
						Drawable drawable = getContext().getResources()
								.getDrawable(R.drawable.titlebar_icon_clear);
						holder.txtViewRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
					}
				}
			} else if (customViewitem.contains(";")) {
				String[] list = customViewitem.split(";");
				// Only the most recently bound ";" row is kept; earlier rows stop getting
				// setSyncStateForClub updates.
				syncStateForListView = holder.txtViewSync ;
				holder.txtViewLeft.setText(list[0]);
				holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				holder.txtViewSync.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				holder.txtViewRight.setVisibility(View.GONE);
				if(mIsShowSync){
					holder.txtViewSync.setVisibility(View.VISIBLE);
				}else {
					holder.txtViewSync.setVisibility(View.GONE);
				}
				
				LogUtil.e("", "getView : " + customViewitem);
			} else {
				holder.txtViewLeft.setText(customViewitem);
				holder.txtViewRight.setText("");
				holder.txtViewRight.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
				holder.txtViewLeft.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				holder.txtViewRight.setTextColor(ResUtil.getColor(mContext, "ahlib_textcolor03"));
				holder.txtViewSync.setVisibility(View.GONE);
				holder.txtViewRight.setVisibility(View.VISIBLE);
			}
			row.setBackgroundColor(ResUtil.getColor(mContext, "ahlib_bgcolor03"));
			// Here position is the group index passed by PinnedMainAdapter.getView, so
			// OnTvRightClickListener gets the tapped group's number, stored as a string and parsed
			// back on click.
			holder.txtViewRight.setTag(position + "");
			// A new listener is set on each bind, replacing the one a reused row carried.
			holder.txtViewRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tvRightClickListener != null) {
						tvRightClickListener.onClick(Integer.parseInt(v.getTag() + ""), v);
					}
				}
			});
			return row;
		}

		class ViewHolder {
			TextView txtViewLeft;
			TextView txtViewRight;
			TextView txtViewSync;
			View topLine;
			View bottomLine;
			View contentLayout;
		}
	}
}
