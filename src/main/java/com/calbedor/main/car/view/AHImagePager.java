/*
 * Full-screen image pager that shows one scalable image per page. The images come either from a
 * List set with setList or from a fixed-size array filled by index through setFixedImgCount and
 * insertFixedImg; useFixedCollection picks the source. Each page inflates a layout holding the
 * image view, an error layout and a look-HD button. The big picture loads unless the entity
 * already has HD enabled, and the button switches the page to the high picture. A GestureDetector
 * fed from dispatchTouchEvent reports single taps, and onScreenOrientation moves the button by
 * rebuilding every page.
 */
package com.calbedor.main.car.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHScaleImageView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.utils.NetUtil;
import com.miravex.autohome.common.view.image.core.assist.FailReason;
import com.miravex.autohome.common.view.image.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class AHImagePager extends ViewPager {

	public static final String TAG = AHImagePager.class.getSimpleName();
	private GestureDetector gd;
	public List<ImageEntity> list;
	public ImageEntity[] imgs;
	private onSingleTapListener singleTapListener;
	/**
	 * The adapter reads this on every getCount and instantiateItem call, so changing it takes
	 * effect only after the adapter is refreshed.
	 */
	private boolean useFixedCollection = false;
	/**
	 * Picks the HD button margins in initBtnLocation and is updated by onScreenOrientation.
	 */
	private boolean pIsPortrait = true;

	private PagerAdapter mAdapter;

	/**
	 * onSingleTap fires on each single tap-up. onClickFailed fires when the error layout is tapped
	 * while NetUtil reports a connection.
	 */
	public interface onSingleTapListener {

		void onSingleTap();

		void onClickFailed();

	}

	public void setOnSingleTapListener(onSingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

	public ImageEntity[] getImgs() {
		return imgs;
	}

	public boolean isUseFixedCollection() {
		return useFixedCollection;
	}

	public void setUseFixedCollection(boolean useFixedCollection) {
		this.useFixedCollection = useFixedCollection;
	}

	public AHImagePager(Context context) {
		super(context);
		init(context);
	}

	public AHImagePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context mContext) {
		gd = new GestureDetector(mContext,
				new GestureDetector.SimpleOnGestureListener() {
					// dispatchTouchEvent ignores the detector's result, so reporting a tap never
					// stops the pager from handling the same touch.
					public boolean onSingleTapUp(MotionEvent e) {
						if (singleTapListener != null) {
							singleTapListener.onSingleTap();
						}
						return false;
					}
				});
	}

	public List<ImageEntity> getList() {
		return list;
	}

	/**
	 * 设置图片集合源，并重新创建Adapter
	 * @param imgList
	 */
	public void setList(List<ImageEntity> imgList) {
		// A new adapter is built on every call, which resets all pages. list must be non-null when
		// useFixedCollection is false, because getCount calls list.size().
		list = imgList;
		mAdapter = initAdapter();
		setAdapter(mAdapter);
	}

	/**
	 * 设置使用非动态List，初始化List数组
	 * */
	public void setFixedImgCount(int count) {
		// Slots stay null until insertFixedImg fills them, and a page for a null slot loads no
		// image.
		imgs = new ImageEntity[count];
	}

	/**
	 * 向List数组中定点插入图片源
	 * */
	public void insertFixedImg(List<ImageEntity> imgList) {
		// Each entity goes to the slot named by its own getIndex, not its list position; an index
		// at or past the array length is dropped. For example, with 5 slots an index of 5 is
		// ignored, while a negative index throws. setFixedImgCount must run first, since imgs is
		// read directly.
		if (imgList != null) {
			for (int i = 0; i < imgList.size(); i++) {
				ImageEntity entity = imgList.get(i);
				if (entity.getIndex() < imgs.length) {
					imgs[entity.getIndex()] = entity;
				}
			}
		}
	}

	private PagerAdapter initAdapter() {

		return new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// The row's tag is the image view stored in instantiateItem; cancelling its
				// display task stops any load for a page that has been removed.
				View row = (View) object;
				AHScaleImageView imageView = (AHScaleImageView) row.getTag();
				imageView.cancelDisplayTask();
				container.removeView(row);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes notifyDataSetChanged destroy and re-create every page.
				// onScreenOrientation relies on this to reapply the button margins.
				return POSITION_NONE;
			}

			@Override
			public int getCount() {
				// In fixed mode an array that was never created counts as zero pages.
				return useFixedCollection ? (imgs == null ? 0 : imgs.length)
						: list.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				final ImageEntity entity;
				if (useFixedCollection) {
					entity = imgs[position];
				} else {
					entity = list.get(position);
				}
				View row = View.inflate(getContext(), R.layout.bigimage_item3, null);
				row.setId(position);
				final AHErrorLayout errorLayout = (AHErrorLayout) row.findViewById(R.id.loadingLayout);
				TextView vLookHigh = (TextView) row.findViewById(R.id.tv_look_high);
				initBtnLocation(vLookHigh);
				errorLayout.setBlackMode(true);
				errorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
					// When a connection is reported, the error layout hides and the listener is
					// asked to reload; otherwise error type 1 is shown. singleTapListener must be
					// set by then, since it is called directly.
					public void onFailStatusAction(View view) {
						if (NetUtil.CheckNetState()) {
							errorLayout.dismiss();
							singleTapListener.onClickFailed();
						} else
							errorLayout.setErrorType(1);
					}

					@Override
					public void onNoDataStatusAction(View view) {

					}
				});
				final AHScaleImageView imageView = (AHScaleImageView) row.findViewById(R.id.bigimageview);
				imageView.setVisibility(View.VISIBLE);
				imageView.setLoading(false);
				imageView.setProgress(0);
				imageView.setPorterDuffMode(false);

				// With an entity, the error layout stays visible until the load completes.
				// HD-enabled entities load the high picture and hide the button, and the others
				// load the big picture and show it. A null entity loads nothing and shows error
				// type 1 only when offline.
				if (entity != null) {
					errorLayout.setVisibility(View.VISIBLE);
					if (entity.isEnableHD()) {
						imageView.setImageUrl(entity.getHighPic());
						vLookHigh.setVisibility(View.GONE);
					} else {
						imageView.setImageUrl(entity.getBigPic());
						vLookHigh.setVisibility(View.VISIBLE);
					}
				} else {
					if (!NetUtil.CheckNetState()) {
						errorLayout.setVisibility(View.VISIBLE);
						errorLayout.setErrorType(1);
					}
				}

				// A failed load switches the error layout to type 1, and a completed load hides
				// it.
				imageView.setImageLoadingListener(new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						errorLayout.setErrorType(1);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						errorLayout.setVisibility(View.GONE);
					}
				});

				vLookHigh.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The switch to HD happens only when a button listener has been
						// registered.
						if (mOnBtnClickListener != null) {
							ImageEntity mEntity;
							// The entity is read again at tap time from whichever source is
							// active, so later insertFixedImg calls are seen.
							if (useFixedCollection) {
								mEntity = imgs[position];
							} else {
								mEntity = list.get(position);
							}
							if (mEntity != null) {
								// The flag is set to true just before it is checked, so the high
								// picture is the one loaded. Because the flag stays on the entity,
								// a re-created page starts in HD with the button hidden.
								mEntity.setEnableHD(true);
								if (mEntity.isEnableHD()) {
									imageView.setImageUrl(mEntity.getHighPic());
								} else{
									imageView.setImageUrl(mEntity.getBigPic());
								}
							}
							mOnBtnClickListener.onClick(v);
							v.setVisibility(GONE);
						}
					}
				});

				// The tag lets destroyItem reach the image view and cancel its load.
				row.setTag(imageView);
				container.addView(row);
				return row;
			}
		};
	}

	private OnClickListener mOnBtnClickListener;

	/**
	 * Margins are given in dp and converted to pixels: portrait places the button 160 above the
	 * bottom and 15 from the left, landscape 10 and 95. The button's layout params must be
	 * RelativeLayout params for the cast.
	 */
	private void initBtnLocation(TextView vLookHigh) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vLookHigh.getLayoutParams();
		if(pIsPortrait) {
			params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 160);
			params.leftMargin = ScreenUtils.dpToPxInt(getContext(), 15);
		} else {
			params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 10);
			params.leftMargin = ScreenUtils.dpToPxInt(getContext(), 95);
		}
		vLookHigh.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector is fed in dispatchTouchEvent only. Exceptions from ViewPager are swallowed,
		// and a failed intercept returns false.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// Every touch passes through the detector before normal dispatch, so taps are seen
			// even when a child consumes them; detector exceptions are only printed.
			gd.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void onScreenOrientation(boolean isPortrait) {
		pIsPortrait = isPortrait;
		// mAdapter is null until setList has run, so setList must come first.
		mAdapter.notifyDataSetChanged();
	}

	public void setOnBtnClickListener(OnClickListener mOnBtnClickListener) {
		this.mOnBtnClickListener = mOnBtnClickListener;
	}
}
