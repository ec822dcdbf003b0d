/*
 * Binds a list that mixes ActivityEntity and GrouponEntity rows into a sectioned list with a
 * pinned header. Each row shows an image, title, location, date range, a follower or sign-up count
 * and a live countdown to the item's end. Rows and labels come from the GrouponListEntity:
 * displayList holds the rows, labelPositionList holds the ascending row index where each section
 * starts, and labelTextList holds the title at the same index. Each getView call schedules a
 * one-second Timer task whose message makes the handler call notifyDataSetChanged; that rebinds
 * the visible rows, which schedule again, so countdowns keep ticking until cancelTimer is called.
 * Remaining time is measured against a server timestamp from CommRequestManager when one is
 * returned, otherwise against the device clock.
 */
package com.calbedor.main.car.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ActivityEntity;
import com.calbedor.main.car.bean.GrouponEntity;
import com.calbedor.main.car.bean.GrouponListEntity;
import com.calbedor.main.car.common.view.quickindex.CombinePinnedHeaderListView;
import com.calbedor.main.car.fragment.SaleActivitiesFragment;
import com.calbedor.main.car.servant.CommRequestManager;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.ResUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityAdapter extends BaseAdapter implements SectionIndexer,
		CombinePinnedHeaderListView.CombinePinnedHeaderAdapter {
	private GrouponListEntity grouponList;
	private Activity mContext;
	private SaleActivitiesFragment mFragment;

	/**
	 * Shorter side of the display in pixels, so images get the same width in portrait and
	 * landscape; each row image is WIDTH_SCREEN wide and half as tall.
	 */
	private int WIDTH_SCREEN;

	/**
	 * Milliseconds per day, hour and minute, used by convertSurplusTime to split a remaining
	 * duration into parts.
	 */
	private static final long DAY_TIME = 60 * 60 * 1000 * 24;
	private static final long HOUR_TIME = 60 * 60 * 1000;
	private static final long MINUTE_TIME = 60 * 1000;

	public ActivityAdapter(Activity context,
			SaleActivitiesFragment saleActivitiesFragment,
			GrouponListEntity entity) {
		this.mContext = context;
		this.mFragment = saleActivitiesFragment;
		this.grouponList = entity;
		resetDrawable();
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// Takes the smaller dimension: a 1920x1080 landscape screen gives 1080.
		if (metric.widthPixels > metric.heightPixels) {
			WIDTH_SCREEN = metric.heightPixels;
		} else {
			WIDTH_SCREEN = metric.widthPixels;
		}

	}

	/**
	 * 根据手机的分辨率从 dip的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest instead of truncating: 5dp at density
		// 1.5 gives 7.5 + 0.5 = 8px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Placeholder image for rows whose picture has not loaded yet. It is handed to a row's display
	 * options only when that row is inflated, so resetDrawable affects only rows created after the
	 * call.
	 */
	private Drawable mImageDrawable;

	public void resetDrawable() {
		mImageDrawable = mContext.getResources().getDrawable(
				R.drawable.default_logo_big);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder vh;
		View rowView = convertView;
		Object model = grouponList.displayList.get(position);

		if (rowView == null) {
			LayoutInflater inflater = mContext.getLayoutInflater();
			// Inflation happens only when the list offers no recycled view; the holder is cached
			// in the view tag so later binds skip the findViewById lookups.
			rowView = inflater.inflate(R.layout.sale_activities_item, null);

			vh = new ActivityViewHolder();

			vh.img_activity = (AHPictureView) rowView
					.findViewById(R.id.sale_activities_item_img);
			vh.txt_activity_title = (TextView) rowView
					.findViewById(R.id.sale_activities_item_title);
			vh.txt_activity_location = (TextView) rowView
					.findViewById(R.id.sale_activities_item_location);
			vh.txt_activity_datespan = (TextView) rowView
					.findViewById(R.id.sale_activities_item_datespan);
			vh.txt_activity_date = (TextView) rowView
					.findViewById(R.id.sale_activities_item_date);
			vh.txt_activity_attend = (TextView) rowView
					.findViewById(R.id.sale_activities_item_attend);
			vh.labelView = rowView
					.findViewById(R.id.sale_activities_groupon_list_pinned_linearLayout);
			vh.labelTextView = (TextView) rowView
					.findViewById(R.id.sale_activities_groupon_list_pinned_title);

			AHDisplayOptions options = AHDisplayOptions.newInstance(
					mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
			options.setPlaceholderImage(mImageDrawable);
			vh.img_activity.setDisplayOptions(options);

			rowView.setTag(vh);
		} else {
			vh = (ActivityViewHolder) rowView.getTag();
		}

		// Background and text colours are reapplied on every bind, not only on inflation, so
		// recycled rows pick up whatever ResUtil currently resolves for these names.
		rowView.setBackgroundDrawable(ResUtil.getDrawable(mContext,
				"ahlib_bg_list_item"));
		vh.txt_activity_title.setTextColor(ResUtil.getColor(mContext,
				"ahlib_textcolor06"));
		vh.txt_activity_location.setTextColor(ResUtil.getColor(mContext,
				"ahlib_textcolor01"));
		vh.txt_activity_date.setTextColor(ResUtil.getColor(mContext,
				"ahlib_textcolor01"));
		vh.txt_activity_attend.setTextColor(ResUtil.getColor(mContext,
				"ahlib_textcolor01"));
		if (model instanceof ActivityEntity) {
			ActivityEntity activityEntity = (ActivityEntity) model;
			vh.img_activity.setPictureUrl(activityEntity.getImageUrl());
			// Image size follows WIDTH_SCREEN: 1080 gives 1080x540, placed below the section label
			// block.
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					WIDTH_SCREEN, WIDTH_SCREEN / 2);
			params1.addRule(RelativeLayout.BELOW,
					R.id.sale_activities_groupon_list_pinned_linearLayout);
			vh.img_activity.setLayoutParams(params1);
			vh.txt_activity_title.setText(activityEntity.getTitle());
			vh.txt_activity_location.setText(activityEntity.getLocation());
			vh.txt_activity_attend.setText(activityEntity.getUserAttend()
					+ "人关注");

			RelativeLayout.LayoutParams lpT = (RelativeLayout.LayoutParams) vh.txt_activity_title
					.getLayoutParams();
			lpT.leftMargin = dip2px(mContext, 5);
			vh.txt_activity_title.setLayoutParams(lpT);

			// The range is parsed with the date-only pattern. SimpleDateFormat.parse reads just
			// the leading date, so an end date that also carries a time still works here. On any
			// failure the range is hidden and the location gets a 10dp left margin instead of 0.
			try {
				vh.txt_activity_datespan.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.txt_activity_location
						.getLayoutParams();
				lp.leftMargin = 0;
				vh.txt_activity_location.setLayoutParams(lp);

				SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
				Date begindate = sdfInput
						.parse(activityEntity.getStartDate());
				Date finishDate = sdfInput.parse(activityEntity.getEndDate());
				vh.txt_activity_datespan.setText(sdfInput.format(begindate)
						+ "至" + sdfInput.format(finishDate) + " · ");
			} catch (Exception e) {
				vh.txt_activity_datespan.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.txt_activity_location
						.getLayoutParams();
				lp.leftMargin = dip2px(mContext, 10);
				vh.txt_activity_location.setLayoutParams(lp);
				e.printStackTrace();
			}

			// Server time arrives as seconds in a string and is scaled to milliseconds; if the
			// call throws ApiException or returns null, the device clock is used instead.
			String endDateString = null;
			long current = 0;
			try {
				endDateString = CommRequestManager.getInstance()
						.getTimeStampSale();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			if (endDateString == null) {
				current = System.currentTimeMillis();
			} else {
				current = Long.parseLong(endDateString) * 1000;
			}
			// This pattern needs a time of day in the end date; a date-only string throws
			// ParseException and leaves the countdown blank.
			try {
				SimpleDateFormat sdfInput = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date finishDate = sdfInput.parse(activityEntity.getEndDate());
				Calendar cal = Calendar.getInstance();
				cal.setTime(finishDate);
				// cal.getTime() is the same instant as finishDate, so this is end minus now in
				// milliseconds; zero or negative shows the ended text.
				long dayLeftTime = cal.getTime().getTime() - current;
				if (dayLeftTime > 0) {

					vh.txt_activity_date
							.setText(convertSurplusTime(dayLeftTime));
				} else {
					vh.txt_activity_date.setText("已结束");
				}

			} catch (ParseException e) {
				vh.txt_activity_date.setText("");
				e.printStackTrace();
			}

		} else if (model instanceof GrouponEntity) {
			// Mirrors the activity branch, except it shows the sign-up count, uses a 10dp title
			// margin, and its range block catches only ParseException.
			GrouponEntity grouponEntity = (GrouponEntity) model;
			vh.img_activity.setPictureUrl(grouponEntity.getImageUrl());
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					WIDTH_SCREEN, WIDTH_SCREEN / 2);
			params1.addRule(RelativeLayout.BELOW,
					R.id.sale_activities_groupon_list_pinned_linearLayout);
			vh.img_activity.setLayoutParams(params1);
			vh.txt_activity_title.setText(grouponEntity.getTitle());
			vh.txt_activity_location.setText(grouponEntity.getLocation());

			try {
				vh.txt_activity_datespan.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.txt_activity_location
						.getLayoutParams();
				lp.leftMargin = 0;
				vh.txt_activity_location.setLayoutParams(lp);

				SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
				Date begindate = sdfInput.parse(grouponEntity.getStartDate());
				Date finishDate = sdfInput.parse(grouponEntity.getEndDate());
				vh.txt_activity_datespan.setText(sdfInput.format(begindate)
						+ "至" + sdfInput.format(finishDate) + " · ");
			} catch (ParseException e) {
				vh.txt_activity_datespan.setVisibility(View.GONE);

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.txt_activity_location
						.getLayoutParams();
				lp.leftMargin = dip2px(mContext, 10);
				vh.txt_activity_location.setLayoutParams(lp);
				e.printStackTrace();
			}

			vh.txt_activity_attend
					.setText(grouponEntity.getOrderCount() + "人报名");

			RelativeLayout.LayoutParams lpT = (RelativeLayout.LayoutParams) vh.txt_activity_title
					.getLayoutParams();
			lpT.leftMargin = dip2px(mContext, 10);
			vh.txt_activity_title.setLayoutParams(lpT);

			String endDateString = null;
			long current = 0;
			try {
				endDateString = CommRequestManager.getInstance()
						.getTimeStampSale();
			} catch (ApiException e) {
				e.printStackTrace();
			}
			if (endDateString == null) {
				current = System.currentTimeMillis();
			} else {
				current = Long.parseLong(endDateString) * 1000;
			}
			try {
				SimpleDateFormat sdfInput = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date finishDate = sdfInput.parse(grouponEntity.getEndDate());
				Calendar cal = Calendar.getInstance();
				cal.setTime(finishDate);
				long dayLeftTime = cal.getTime().getTime() - current;
				if (dayLeftTime > 0) {

					vh.txt_activity_date
							.setText(convertSurplusTime(dayLeftTime));
				} else {
					vh.txt_activity_date.setText("已结束");
				}

			} catch (ParseException e) {
				vh.txt_activity_date.setText("");
				e.printStackTrace();
			}

		}
		// Only a row whose position is exactly a section start gets a non-negative section, so
		// only the first row of each section shows its label.
		int section = getSectionForPosition(position);
		if (section >= 0) {
			vh.labelView.setEnabled(false);
			vh.labelView.setVisibility(View.VISIBLE);
			String title = grouponList.labelTextList.get(section);
			vh.labelTextView.setEnabled(false);
			vh.labelTextView.setText(title);
		} else {
			vh.labelView.setVisibility(View.GONE);
		}
		// Runs on every bind, so each bound row adds its own one-shot task; together with the
		// handler this keeps the countdowns refreshing.
		startTimer();
		return rowView;
	}

	/**
	 * 设置条目是否可用
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public Object getItem(int position) {
		return grouponList.displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow items across setList.
		return position;
	}

	@Override
	public int getCount() {
		return grouponList.displayList.size();
	}

	public GrouponListEntity getList() {
		return grouponList;
	}

	/**
	 * Replaces the whole entity; section lookups read the new label lists from then on.
	 */
	public void setList(GrouponListEntity entity) {
		this.grouponList = entity;
		this.notifyDataSetChanged();
	}

	class ActivityViewHolder {
		AHPictureView img_activity;
		View labelView;
		TextView labelTextView, txt_activity_datespan;
		TextView txt_activity_title, txt_activity_location,
				txt_activity_attend, txt_activity_date;
	}

	/**
	 * Days appear only at one day or more, hours at one hour or more or when a day part exists,
	 * and minutes and seconds always; leftover milliseconds are dropped. Example: 90,061,000 ms
	 * splits into 1 day, then 3,661,000 into 1 hour, then 61,000 into 1 minute and 1 second,
	 * giving "1天1小时1分钟1秒"; 45,000 ms gives "0分钟45秒".
	 */
	private String convertSurplusTime(long time) {
		StringBuilder sb = new StringBuilder();
		boolean isHasDay = false;
		if (time >= DAY_TIME) {
			isHasDay = true;
			sb.append(String.valueOf(time / DAY_TIME)).append("天");
			time = time % DAY_TIME;
		}

		if (time >= HOUR_TIME) {
			sb.append(String.valueOf(time / HOUR_TIME)).append("小时");
			time = time % HOUR_TIME;
		} else if (isHasDay) {
			sb.append(String.valueOf(0)).append("小时");
		}

		if (time >= MINUTE_TIME) {
			sb.append(String.valueOf(time / MINUTE_TIME)).append("分钟");
			time = time % MINUTE_TIME;
		} else {
			sb.append(String.valueOf(0)).append("分钟");
		}
		sb.append(String.valueOf(time / 1000)).append("秒");

		return sb.toString();

	}

	/**
	 * A cancelled Timer cannot schedule again, so cancelTimer nulls this field and startTimer
	 * treats null as the signal to stop.
	 */
	Timer timer = new Timer();

	// 一秒后刷新列表，以更新剩余时间
	private void startTimer() {
		if (timer == null) {
			return;
		}
		// The task runs on the Timer's own thread, so it only sends a message and leaves the view
		// update to the handler.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000);
	}

	/**
	 * Timer.cancel drops pending tasks, and the null field keeps later getView calls from
	 * scheduling new ones.
	 */
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Built without a Looper argument, so it is bound to the thread that constructs the adapter;
	 * notifyDataSetChanged therefore runs there, not on the Timer thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ActivityAdapter.this.notifyDataSetChanged();
		}
	};

	@Override
	public void configureFirstVisibleItem(int position) {

	}

	/**
	 * Returns 0 for a negative position, 2 when the position is the last row before the next
	 * section starts, and 1 otherwise.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return 0;
		}
		int section = getSectionForPosition(position);
		// A binarySearch miss returns -(insertion point) - 1, and -section - 2 turns it into the
		// section containing the position. With starts [0,3,7] and position 5, the search gives
		// -3, which maps to section 1; the next start is 7, so position 6 returns 2. A result of
		// -1 is left unchanged.
		if (section < -1) {
			section = -section - 2;
		}
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Uses the same mapping as getPinnedHeaderState, so the header shows the title of the
		// section containing the position; nothing is set while the section stays negative.
		int section = getSectionForPosition(position);

		if (section < -1) {
			section = -section - 2;
		}
		if (section >= 0) {

			String title = (String) getSections()[section];
			TextView textView = (TextView) header
					.findViewById(R.id.sale_activities_groupon_list_pinned_title);
			textView.setText(title);
		}

	}

	@Override
	public int getPositionForSection(int section) {
		// Returns -1 for any section index outside labelTextList.
		return section >= 0 && section < grouponList.labelTextList.size() ? grouponList.labelPositionList
				.get(section) : -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// binarySearch over the boxed list requires labelPositionList in ascending order. It
		// returns a section index only for exact start rows, a negative value for other rows, and
		// -1 outside displayList.
		return position >= 0 && position < getCount() ? Arrays.binarySearch(
				grouponList.labelPositionList.toArray(), position)
				: -1;
	}

	@Override
	public Object[] getSections() {
		return grouponList.labelTextList.toArray();
	}

}
