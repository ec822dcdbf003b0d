package com.calbedor.main.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.toast.AHToast;
import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.CarPictureActivity;
import com.calbedor.main.car.activitys.CarTransitActivity;
import com.calbedor.main.car.adapter.ImageGridViewAdapter;
import com.calbedor.main.car.bean.CarPicsResultEntity;
import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ImageTypeEntity;
import com.calbedor.main.car.bean.ImgCate;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.util.pv.CarUmsParam;
import com.calbedor.main.car.view.AHFilterView;
import com.calbedor.main.car.view.CarFilterOptsDrawer;
import com.calbedor.main.car.view.CarFilterOptsDrawer.onItemSelectListener;
import com.calbedor.main.car.view.CarPicItemLayout;
import com.calbedor.main.car.view.ImagesGridView;
import com.calbedor.main.car.view.PullToRefreshView;
import com.calbedor.main.car.view.PullToRefreshView.OnFooterRefreshListener;
import com.calbedor.main.car.view.PullToRefreshView.OnHeaderRefreshListener;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.main.car.common.bean.ListDataResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class SeriesPicFragment extends BaseFragment  implements OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener,CarFilterOptsDrawer.OnCDrawerOpenListener{
	private static final String TAG = SeriesPicFragment.class.getSimpleName();

	private String picTitle = "";
	private LinearLayout container;
	private CarFilterOptsDrawer filterDrawer;
	private ScrollView scrollView;
	private AHErrorLayout errorLayout;
	private View mainView;
	private ImagesGridView gridview;
	private ImageGridViewAdapter imageGridViewAdapter;
	public static final int M_FROM_OVERVIEW = 0;
	public static final int M_FROM_SPEC = 1;
	public static final int M_FROM_CATEGORY = 2;
	public static final String M_FROM_KEY = "M_FROM_KEY";
	public static final String M_FROM_TITLE_KEY = "M_FROM_TITLE_KEY";
	public static final String M_FROM_OVERVIEW_DATA = "M_FROM_OVERVIEW_DATA";
	public static final String M_FROM_SPEC_DATA = "M_FROM_SPEC_DATA";
	
	public static final String M_SPEC_ID_KEY = "specid";

	private int m_from = M_FROM_OVERVIEW;
	private SeriesEntity mSeries;
	private CarPicsResultEntity resultEntity;
	private int specid = 0;
	private int categoryid = 0;
	private int colorid = 0;
	/**
	 * The selected sid per filter tab: 0 is model, 1 is color, 2 is type.
	 */
	private int positions[] = new int[3];
	private int mPageCount = 0;
	private PullToRefreshView mPullToRefreshView;
	private ArrayList<ImageEntity> imglist = new ArrayList<ImageEntity>();
	/**
	 * The paging index is one-based: a header refresh resets it to 1.
	 */
	private int pageIndex = 1;
	private ListDataResult<ImageEntity> ImageDataList = new ListDataResult<ImageEntity>();
	/**
	 * Used for the request size, the page sent to the picture viewer and the last-page check in
	 * setCanPullUp.
	 */
	private int PAGE_SIZE = 60;
	private AHFilterView fliterView;

	private List<ChooseEntity> colorList = new ArrayList<ChooseEntity>();
	private List<ChooseEntity> specList = new ArrayList<ChooseEntity>();
	private List<ChooseEntity> categoryList = new ArrayList<ChooseEntity>();
	/**
	 * Image counts per category, in category order, without the "all" entry.
	 */
	List<Integer> pages = new ArrayList<Integer>();
	private List<ImgCate> imgCates;
	private int totalNum = 0;

	private int userId = 0;
	private int cateIndex = 0;

    private RelativeLayout mTopBarLayout;
	private View mTopBarLine;
	private AHDrawableCenterTextView mBackTextView;
	private TextView mTitleTextView;

    private int neishiType;
    
    private static final int FOOTER_ASYNCTASK = 1;
    private static final int HEADER_ASYNCTASK = 2;

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {
		mainView = pInflater.inflate(R.layout.series_picture, null);

		// The fragment instance can outlive its view, so the filter state is reset each time the
		// view is created.
		positions = new int[3];
		colorList.clear();
		specList.clear();
		categoryList.clear();
		openThread = false;

		initView();

        onSkinChangedFragment();

		// Error type 2 is set before every request (as in LoadDataBegin and after a filter
		// choice); 3 is used for an empty list and 1 for a missing response.
		errorLayout.setErrorType(2);

		loadData();

		return mainView;
	}

	@Override
	public void onStart() {
		// Page-view tracking is off only while super.onStart() runs, then back on; page views are
		// sent through plusPv() instead.
		setPvEnabled(false);
		super.onStart();
		setPvEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userId = UmsAnalytics.getUserId();

		// The extras are read in onCreate, which runs before onCreateView, so initView and
		// loadData already see picTitle, m_from and the filter ids.
		specid = this.getActivity().getIntent().getIntExtra(M_SPEC_ID_KEY, 0);
		categoryid = this.getActivity().getIntent().getIntExtra("categoryid", 0);
		colorid = this.getActivity().getIntent().getIntExtra("colorid", 0);
		picTitle = this.getActivity().getIntent().getStringExtra(M_FROM_TITLE_KEY);
		m_from = this.getActivity().getIntent().getIntExtra(M_FROM_KEY, M_FROM_OVERVIEW);
        cateIndex = this.getActivity().getIntent().getIntExtra("cateIndex", 0);
        neishiType = this.getActivity().getIntent().getIntExtra("neishiType", 0);

		// Any other m_from leaves mSeries null; loadData then sends series id 0.
		switch (m_from) {
			case M_FROM_OVERVIEW:
				mSeries = (SeriesEntity) this.getActivity().getIntent().getSerializableExtra(M_FROM_OVERVIEW_DATA);
				break;
			case M_FROM_SPEC:
			case M_FROM_CATEGORY:
				mSeries = (SeriesEntity) this.getActivity().getIntent().getSerializableExtra(M_FROM_SPEC_DATA);
				if (mSeries == null) {
					// If no entity was passed, the id set here is taken from the spec id extra.
					mSeries = new SeriesEntity();
					mSeries.setId(this.getActivity().getIntent().getIntExtra(M_SPEC_ID_KEY, 0));
				}
				break;
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        plusPv();
    }

	private void initView() {
        // Top
        mTopBarLayout = (RelativeLayout)mainView.findViewById(R.id.topbar_layout);
        mTopBarLine = mainView.findViewById(R.id.line1);
        mTopBarLine.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor03"));
        mBackTextView = (AHDrawableCenterTextView)mainView.findViewById(R.id.comment_back_TextView);
        mBackTextView.setOnClickListener(this);
        mTitleTextView = (TextView)mainView.findViewById(R.id.navigation_title_TextView);
        mTitleTextView.setText(picTitle);
		gridview = (ImagesGridView) mainView.findViewById(R.id.gridview);
		imageGridViewAdapter = new ImageGridViewAdapter(getActivity());
        imageGridViewAdapter.setList(imglist);

		mPullToRefreshView = (PullToRefreshView) mainView.findViewById(R.id.grid_pull_refresh_view);
		gridview.setAdapter(imageGridViewAdapter);
		gridview.setOnItemClickListener(picClickListener);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.getHeaderView().setVisibility(View.VISIBLE);
		errorLayout = (AHErrorLayout) mainView.findViewById(R.id.loadingLayout);
		container = (LinearLayout) mainView.findViewById(R.id.container);
		scrollView = (ScrollView) mainView.findViewById(R.id.scrollView);
		filterDrawer = new CarFilterOptsDrawer(getActivity(), this);
		fliterView = (AHFilterView) mainView.findViewById(R.id.car_filter);
		// A category screen hides the whole filter bar; its filters come from the intent.
		if (m_from == M_FROM_CATEGORY) {
			fliterView.setVisibility(View.GONE);
		}
		errorLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reLoadData();
			}

		});

		// LinkedHashMap keeps insertion order, so the tabs are model, color and type. That order
		// matches listViewId 0, 1 and 2, the choose() id and the indices of positions.
		LinkedHashMap<String, OnClickListener> tabsStrListener = new LinkedHashMap<String, OnClickListener>();
		tabsStrListener.put("全部车型", new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_from == M_FROM_OVERVIEW) {
					UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-全部车型");
				}
				// The filter drawers open only after a response has arrived, because their lists
				// come from it.
				if (resultEntity != null) {
					filterDrawer.setTitleText("选择车型");
					filterDrawer.setListViewId(0);
					filterDrawer.openDrawer();
				}
			}

		});
		tabsStrListener.put("全部颜色", new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (M_FROM_OVERVIEW == m_from) {
					UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-全部颜色");
				}else{
					UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-全部颜色");
				}
				if (resultEntity != null) {
					filterDrawer.setTitleText("选择颜色");
					filterDrawer.setListViewId(1);
					filterDrawer.openDrawer();
				}
			}
		});
		tabsStrListener.put("全部类型", new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (M_FROM_OVERVIEW == m_from) {
					UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-全部类型");
				}else{
					UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-全部类型");
				}
				if (resultEntity != null) {
					filterDrawer.setTitleText("选择类型");
					filterDrawer.setListViewId(2);
					filterDrawer.openDrawer();
				}
			}
		});
		filterDrawer.setOnListItemClickListener(new onItemSelectListener() {
			@Override
			public void choose(ChooseEntity choose, int id, int... position) {
				// positions keeps the chosen sid per tab, not a row index; onDrawerOpen restores
				// the selection through addSelectionById. A non-numeric sid makes parseInt throw.
				positions[id] = Integer.parseInt(choose.getSid());
				fliterView.setText(id, choose.getName());
				switch (id) {
					case 0:
						specid = Integer.parseInt(choose.getSid());
						break;
					case 1:
						colorid = Integer.parseInt(choose.getSid());

                        // neishiType comes from the chosen color entry and is sent with every
                        // later request and to the picture viewer.
                        neishiType = choose.getNeishiType();
						break;

					case 2:
						categoryid = Integer.parseInt(choose.getSid());
						// Row 0 of the type drawer leaves cateIndex unchanged; other rows are
						// shifted by one to line up with pages, which skips the "all" entry.
						if (position[0] != 0) {
							cateIndex = position[0] - 1;
						}
						if (M_FROM_SPEC == m_from) {
							UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-" + choose.getName());
						}
						break;

				}
				// After any choice, the data is reloaded from page 1 with the new filter and a
				// page view is recorded.
				filterDrawer.closeDrawer();
				errorLayout.setErrorType(2);
				loadData();
				plusPv();
			}
		});
		fliterView.setTabsStrListener(tabsStrListener);

		// A spec screen hides the model tab (index 0), since the spec is already chosen.
		if (m_from == M_FROM_SPEC) {
			fliterView.setVisable(0, View.GONE);
		}
	}

	public void LoadDataBegin(){
		errorLayout.setErrorType(2);
	}

	/**
	 * Each PV builder replaces mPvParams and the label; plusPv reports whichever ran last.
	 */
	private void createPvParamsSeriesImageList(int series_Id, int userId, int categoryId, int colorId) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(series_Id), 1);
		params.put("userid", String.valueOf(userId), 2);
		params.put("cg_imgType", String.valueOf(categoryId), 3);
		params.put("cl_imgColor", String.valueOf(colorId), 4);
		mPvParams = params;
		setPvLabel("car_series_channel_pic_list");
	}
	
	private void createPvParamsSeriesImages(int series_Id, int userId) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(series_Id), 1);
		params.put("userid", String.valueOf(userId), 2);
		mPvParams = params;
		setPvLabel("car_series_channel_pic_list_read_all");
	}
	
	private void createPvParamsSpecImageList(int series_Id, int specId, int userId) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(series_Id), 1);
		params.put("specid", String.valueOf(specId), 2);
		params.put("userid", String.valueOf(userId), 3);
		mPvParams = params;
		setPvLabel("car_spec_channel_pic_list");
	}
	
	private void createPvParamsSpecImage(int series_Id, int specId, int userId) {
		CarUmsParam params = new CarUmsParam();
		params.put("seriesid", String.valueOf(series_Id), 1);
		params.put("specid", String.valueOf(specId), 2);
		params.put("userid", String.valueOf(userId), 3);
		mPvParams = params;
		setPvLabel("car_spec_channel_pic_list_read_all");
	}

	public void loadData() {

		// Being offline only shows a toast; the request is still sent.
		if(!NetUtil.CheckNetState())
		{
			AHToast.showBottomToast(getActivity(), getString(R.string.network_error_info));
		}
		
		int id = 0;
		if(mSeries != null)
		{
			id = mSeries.getSeriesId();
		}
		
		// fromtype is 1 for series and 2 for spec. It stays -1 for an unknown mode, or for
		// category mode without a recognised "from" extra.
		int fromtype = -1;
		if(m_from == M_FROM_OVERVIEW)
		{
			fromtype = 1;
		}
		else if(m_from == M_FROM_SPEC)
		{
			fromtype = 2;
		}
		else if(m_from == M_FROM_CATEGORY)
		{
			if(getActivity().getIntent().hasExtra("from"))
			{
				String from = getActivity().getIntent().getStringExtra("from");
				if(from.equals("series"))
				{
					fromtype = 1;
				}
				else if (from.equals("spec"))
				{
					fromtype = 2;
				}
			}
		}
		final int seriesId = id;
		// The first load always asks for page 1; pageIndex is then taken from the response in
		// fillUI.
		CarRequestManager.getInstance().getCarPics(getActivity(),id, specid, categoryid, colorid, 1, PAGE_SIZE,fromtype,
				new ResponseListener<CarPicsResultEntity>() {
					@Override
					public void onReceiveData(CarPicsResultEntity data, EDataFrom dataFrom, Object tag) {
						// The response can arrive after the fragment has detached; nothing is
						// touched in that case.
						if (getActivity() != null) {
							resultEntity = data;
							if (resultEntity != null) {
								colorList.clear();
								colorList.addAll(resultEntity.getColorList());
								categoryList.clear();
								categoryList.addAll(resultEntity.getCategoryList());
								specList.clear();
								specList.addAll(resultEntity.getSpecList());
							}
				            if (getActivity() != null)
                            {
                                if(m_from == M_FROM_OVERVIEW)
                                {
                                    createPvParamsSeriesImageList(seriesId, userId, categoryid, colorid);
                                }
                                else if(m_from == M_FROM_SPEC)
                                {
                                    createPvParamsSpecImageList(0,specid,userId);
                                }
                                else if(m_from == M_FROM_CATEGORY)
                                {
                                    if(getActivity().getIntent().hasExtra("from"))
                                    {
                                        String from = getActivity().getIntent().getStringExtra("from");
                                        if(from.equals("series"))
                                        {
                                            createPvParamsSeriesImages(seriesId, userId);
                                        }
                                        else if (from.equals("spec"))
                                        {
                                            createPvParamsSpecImage(seriesId,specid,userId);
                                        }
                                    }
                                }
								// The PV params are built before plusPv so the page view carries
								// the label that matches the current mode.
								plusPv();
								fillUI();
                            }
						}
					}

					@Override
					public void onFailure(AHError error, Object tag) {
						super.onFailure(error, tag);
						if (getActivity() != null) {
							// On failure, resultEntity is not cleared, so fillUI shows the
							// previous result, or error type 1 if nothing was ever loaded.
							fillUI();
						}

					}
				},neishiType);
	}

    /**
     * Reports a page view with the params from the most recent PV builder call.
     */
    public void plusPv() {
        endCurrentDataBeginPv(mPvParams);
    }

	public void fillUI() {
		if (getActivity() == null) {
			return;
		}
		gridview.smoothScrollToPosition(0);

		if (resultEntity != null) {

			// categoryid 0 shows the grouped view: one CarPicItemLayout per body type inside the
			// ScrollView. Any other id shows the paged grid in the PullToRefreshView. Each branch
			// hides the other view.
			if (categoryid == 0) {
				container.removeAllViews();
				// 默认按车身类型展示
				List<ImageTypeEntity> typeList = resultEntity.getDefaultPicList();
				if (typeList.size() == 0) {
					errorLayout.setErrorType(3);
				} else {
					errorLayout.dismiss();
				}
				// pages and totalNum are rebuilt on every fill, so they are cleared first;
				// otherwise repeated loads would append to the old counts.
				if (pages != null && pages.size() != 0) {
					totalNum = 0;
					pages.clear();
				}

				for (int i = 0; i < typeList.size(); i++) {

					final ImageTypeEntity typeEntity = typeList.get(i);

					// The fragment may detach while the loop runs; building then stops, and the
					// remaining views and the visibility switch are skipped.
					if (!isAdded()) {
						return;
					}

					final CarPicItemLayout cpil = new CarPicItemLayout(getActivity());
					cpil.setTitleText(typeEntity.getName());
					cpil.setNumberText(typeEntity.getTotal() + "张");
					cpil.setTag(typeEntity.getTypeid());
					int t = typeEntity.getTotal();
					totalNum += t;
					pages.add(t);
                    // A final copy of i for the listeners; it is the index into pages for this
                    // type.
                    final int categoryPos = i;
					cpil.setOnMoreClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// This local categoryid is the type id stored in the tag above; it
							// hides the field of the same name.
							int categoryid = (Integer) v.getTag();

							if (m_from == M_FROM_OVERVIEW) {
								UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-查看所有");
							}else{
                                UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-查看所有");
                            }

							Intent intent = new Intent();
							// This opens a category-only copy of this screen (M_FROM_CATEGORY).
							// The "from" extra tells that copy whether to use series or spec for
							// its fromtype and page views.
							intent.setClass(getActivity(), CarTransitActivity.class);
							intent.putExtra("TRANSIT_FROM", 8);
							intent.putExtra(M_FROM_KEY, M_FROM_CATEGORY);
							intent.putExtra(M_FROM_SPEC_DATA, mSeries);
							intent.putExtra(M_SPEC_ID_KEY, specid);
							intent.putExtra("categoryid", categoryid);
							intent.putExtra("colorid", colorid);
                            intent.putExtra("cateIndex", categoryPos);
                            intent.putExtra("neishiType",neishiType);
							intent.putExtra(SeriesPicFragment.M_FROM_TITLE_KEY, typeEntity.getName());

							// Every mode other than overview is passed on as "spec".
							if (m_from == M_FROM_OVERVIEW) {
								intent.putExtra("from", "series");
							} else {
								intent.putExtra("from", "spec");
							}
							startActivity(intent);
						}
					});

					List<ImageEntity> list = typeEntity.getImgList();
					cpil.addList(list);
					cpil.setOnItemClickListener(new CarPicItemLayout.OnItemClickListener() {
						@Override
						public void onClick(int position) {
							Intent intent = new Intent();
							intent.putExtra("reload", false);
							intent.putExtra("index", position);
							// The page is zero-based here, found by integer division: position 125
							// with PAGE_SIZE 60 gives page 2.
							intent.putExtra("pageindex", position / PAGE_SIZE);// 如果分页的话 默认是多少 看pagesize参数
                            intent.putExtra("imgtotal", ImageDataList.Total);
							intent.putExtra("specid", specid);
                            intent.putExtra("seriesid", mSeries.getSeriesId());
							int category = (Integer) cpil.getTag();
							intent.putExtra("categoryid", category);
							intent.putExtra("colorid", colorid);
							intent.putExtra("carFromSix", true);
							intent.putExtra("pagecount", resultEntity.getPagecount());
							intent.putExtra("allCategoryPicNum", totalNum);
							// The cast holds only while pages is an ArrayList, which is
							// Serializable.
							intent.putExtra("pages", (Serializable) pages);
							intent.putExtra("categoryIndex", categoryPos);

							if (m_from == M_FROM_OVERVIEW) {
								intent.putExtra("carType", 1);//以车系进，离开设为1 
								UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-读图模式");
							}else if(m_from == M_FROM_SPEC){
								intent.putExtra("carType", 2);//以车型进，离开设为2
								UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-看大图");
							}
							
							intent.putExtra("neishiType",neishiType);
							intent.setClass(getActivity(), CarPictureActivity.class);
							startActivity(intent);
						}
					});
					container.addView(cpil);
				}
				scrollView.setVisibility(View.VISIBLE);
				mPullToRefreshView.setVisibility(View.GONE);

			} else {
				List<ChooseEntity> typeList = resultEntity.getCategoryList();
				imgCates = resultEntity.getImgCates();
				if (pages != null && pages.size() != 0) {
					totalNum = 0;
					pages.clear();
				}
				if (typeList.size() == 0) {
					errorLayout.setErrorType(3);
				} else {
					errorLayout.dismiss();
				}

				// Index 0 is the "all" entry, so pages holds only the real categories and
				// cateIndex is shifted down by one. If categoryid matches typeList[3], cateIndex
				// becomes 2, which points at pages.get(2).
				for (int i = 1; i < typeList.size(); i++) {
					ChooseEntity typeEntity = typeList.get(i);
					int t = Integer.valueOf(typeEntity.getParam1());
					pages.add(t);
					int sid = Integer.valueOf(typeEntity.getSid());
					if (categoryid == sid) {
						cateIndex = i - 1;
					}
				}
				// 第一项为全部分类，其数量即总数
				if (typeList.size() > 0) {
					// The first entry is the "all" entry, and its param1 is the total across
					// categories.
					totalNum = Integer.valueOf(typeList.get(0).getParam1());
				}
				errorLayout.dismiss();

				scrollView.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
				pageIndex = resultEntity.getPageindex();
				mPageCount = resultEntity.getPagecount();

				// ImageDataList is reset to the first page here; the footer and header loads in
				// LoadDataTask build on it.
				ImageDataList.resourceList.clear();
				ImageDataList.Total = resultEntity.getRowcount();

				if (resultEntity.getPicList() != null && resultEntity.getPicList().size() > 0) {
					imglist.clear();
					imglist.addAll(resultEntity.getPicList());
					ImageDataList.resourceList.addAll(resultEntity.getPicList());
					imageGridViewAdapter.notifyDataSetChanged();
				} else {
					errorLayout.setErrorType(3);
				}
				setCanPullUp();
			}
		} else {
			errorLayout.setErrorType(1);
		}

	}

	public AdapterView.OnItemClickListener picClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.putExtra("reload", false);
			intent.putExtra("index", position);
			// Same zero-based page as in the grouped view: position 59 gives 0 and position 60
			// gives 1.
			intent.putExtra("pageindex", position / PAGE_SIZE);// 如果分页的话 默认是多少 看pagesize参数
            intent.putExtra("imgtotal", ImageDataList.Total);
			if (mSeries == null) {
				intent.putExtra("seriesid", "0");
			} else {
				intent.putExtra("seriesid", mSeries.getSeriesId());
			}
			intent.putExtra("specid", specid);
			intent.putExtra("categoryid", categoryid);
			intent.putExtra("colorid", colorid);
			intent.putExtra("pagecount", resultEntity.getPagecount());
			intent.putExtra("carFromSix", true);
			intent.putParcelableArrayListExtra("imglist", imglist);
			intent.putExtra("allCategoryPicNum", totalNum);
			intent.putExtra("imgCates", (Serializable) imgCates);
			intent.putExtra("pages", (Serializable) pages);
			intent.putExtra("categoryIndex", cateIndex);
			
			if (m_from == M_FROM_OVERVIEW) {
				intent.putExtra("carType", 1);//以车系进，离开设为1 
				UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-读图模式");
			}else if(m_from == M_FROM_SPEC){
				intent.putExtra("carType", 2);//以车型进，离开设为2
				UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-看大图");
			}else if(getActivity().getIntent().hasExtra("from")){
				String from = getActivity().getIntent().getStringExtra("from");
				if(from.equals("series"))
				{
					intent.putExtra("carType", 1);
					UMengHelper.addUMengCount("v400_car_series", "找车-车系页-图片-读图模式");
				}
				else if(from.equals("spec"))
				{
					intent.putExtra("carType", 2);
					UMengHelper.addUMengCount("v400_car_spec", "找车-车型页-图片-看大图");
				}
			}
			
			intent.putExtra("neishiType",neishiType);
			intent.setClass(getActivity(), CarPictureActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * LoadDataTask is not an AsyncTask: execute() runs on the calling thread and only issues the
	 * request. onPostExecute is called from the response listener, and only while an activity is
	 * attached.
	 */
	public class LoadDataTask {

	    private int mAsyncTag;
	    private String result;

		public LoadDataTask(boolean ispull, int asyncTag) {
	            mAsyncTag = asyncTag;
	    }

	   public void execute() {

	        try {

	            switch (mAsyncTag) {
		            case FOOTER_ASYNCTASK:

		              LoadDataPullView(FOOTER_ASYNCTASK);

		            break;

		            case HEADER_ASYNCTASK:

		               LoadDataPullView(HEADER_ASYNCTASK);

		            break;
	            }

	        } catch (ApiException e) {
	            e.printStackTrace();
	        }
	    }

	    public void LoadDataPullView(final int flag) throws ApiException {
	        try {
				if (getActivity() == null) {
					return;
				}
				try {
					// A header refresh always starts again from page 1, whatever page the footer
					// had reached.
					if (flag == HEADER_ASYNCTASK) {
						pageIndex = 1;
					}

		            int id = 0;
		            if(mSeries != null)
		            {
		            	id = mSeries.getSeriesId();
		            }
		            
		            int fromtype = -1;
		            if (m_from == M_FROM_OVERVIEW)
					{
						fromtype = 1;
					}
					else if (m_from == M_FROM_SPEC)
					{
						fromtype = 2;
					}
					else if (m_from == M_FROM_CATEGORY)
					{
						if(getActivity().getIntent().hasExtra("from"))
						{
							String from = getActivity().getIntent().getStringExtra("from");
							if (from.equals("series"))
							{
								fromtype = 1;
							}
							else if (from.equals("spec"))
							{
								fromtype = 2;
							}
						}
					}
					
					final int seriesId = id;
					CarRequestManager.getInstance().getCarPics(getActivity(),id, specid, categoryid, colorid, pageIndex, PAGE_SIZE,fromtype,
								new ResponseListener<CarPicsResultEntity>() {
									@Override
									public void onReceiveData(CarPicsResultEntity data, EDataFrom dataFrom, Object tag) {
										if (getActivity() != null) {
											resultEntity = data;
											if(m_from == M_FROM_OVERVIEW)
											{
												// On the paging path, the PV label depends on
												// whether a "categoryname" extra is present, not on
												// the "from" extra that loadData checks.
												if(getActivity().getIntent().hasExtra("categoryname"))
												{
													createPvParamsSeriesImages(seriesId, userId);
												}else{
													createPvParamsSeriesImageList(seriesId, userId, categoryid, colorid);
												}
											}
											else if(m_from == M_FROM_SPEC)
											{
												if(getActivity().getIntent().hasExtra("categoryname"))
												{
													createPvParamsSpecImage(seriesId, specid,userId);
												}else{
													createPvParamsSpecImageList(0, specid,userId);
												}
											}
											else if(getActivity() != null)
											{
												Intent intent = getActivity().getIntent();
												if(intent != null)
												{
													if(intent.hasExtra("from"))
													{
														String from = intent.getStringExtra("from");
														if(from != null && from.equals("series"))
														{
															createPvParamsSeriesImages(seriesId, userId);
														}
														else if(from != null && from.equals("spec"))
														{
															createPvParamsSpecImage(seriesId,specid,userId);
														}
													}
												}
											}
											if (resultEntity != null) {
												pageIndex = resultEntity.getPageindex();
												mPageCount = resultEntity.getPagecount();
												// A header refresh (HEADER_ASYNCTASK) replaces the list and
												// the total; a footer load only appends the new page
												// to what is already held.
												if (flag == HEADER_ASYNCTASK) {
													ImageDataList.resourceList.clear();
													ImageDataList.Total = resultEntity.getRowcount();
												}
												ImageDataList.resourceList.addAll(resultEntity.getPicList());
											}
											LoadDataTask.this.onPostExecute();
											
										}
									}

									@Override
									public void onFailure(AHError error, Object tag) {
										super.onFailure(error, tag);
										if (getActivity() != null) {
											// The page index goes back to the last page that was
											// actually loaded.
											if (resultEntity != null) {
												pageIndex = resultEntity.getPageindex();
											}
											if (mPullToRefreshView != null) {
												if (flag == FOOTER_ASYNCTASK) {
													mPullToRefreshView.onFooterRefreshComplete();
												} else {
													mPullToRefreshView.onHeaderRefreshComplete("上次刷新：" + getCurDateTime());
												}
											}
										}
									}
								},neishiType);
				} catch (Exception ex) {
					showException(ex);
				}
			} catch (NullPointerException e) {

			}
	    }

	    public void onPostExecute() {
			// A page view is counted only while the fragment's menu is visible.
			if(isMenuVisable()) {
				plusPv();
			}
			if (imageGridViewAdapter != null) {
				imageGridViewAdapter.showImgbyhander = false;
                imglist.clear();
                // imglist is the adapter's backing list (set in initView), so it is refilled in
                // place rather than replaced; the whole accumulated list is copied each time.
                imglist.addAll(ImageDataList.resourceList);
                imageGridViewAdapter.notifyDataSetChanged();
            }
			
	        switch (mAsyncTag) {

	        case FOOTER_ASYNCTASK:

	        	if(mPullToRefreshView != null)
	        	{
	        		mPullToRefreshView.onFooterRefreshComplete();
	        	}
	            break;

	        case HEADER_ASYNCTASK:

	            // The refresh time is month-day and hour:minute with no year, in the device's
	            // default locale and time zone.
	            String updateTime = "上次刷新：" + getCurDateTime();
	            if(mPullToRefreshView != null)
	            {
	            	mPullToRefreshView.onHeaderRefreshComplete(updateTime);
	            }
	            break;

	        }
	    }
	}

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

		if(!NetUtil.CheckNetState())
		{
			AHToast.showBottomToast(getActivity(), getString(R.string.network_error_info));
			
			if(mPullToRefreshView != null)
			{
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}
		else
		{
			// pageIndex advances only while the next page exists. With pageIndex 2 and mPageCount
			// 3, page 3 is requested; at 3 of 3 the spinner is closed and the last-page toast is
			// shown.
			if (pageIndex+1 <= mPageCount) {
				pageIndex += 1;
				new LoadDataTask(true, FOOTER_ASYNCTASK).execute();

                plusPv();
			} else {
				mPullToRefreshView.onFooterRefreshComplete();
				Toast.makeText(getActivity(), "已经加载为末页", Toast.LENGTH_SHORT).show();
			}
		}

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    		// A header refresh has no network check and reloads from page 1.
    		new LoadDataTask(true, HEADER_ASYNCTASK).execute();
    }

    private String getCurDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }
    
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
    	super.setMenuVisibility(isVisibleToUser);
    	if (isMenuVisable()) {
    	}
    }

    @Override
    public void onClick(View view) 
    {
        int vId = view.getId();
        switch(vId)
        {
            case R.id.comment_back_TextView:
            {
                // The back button closes the whole host activity, not just this fragment.
                this.getActivity().finish();
                break;
            }
            default:
                break;
        }
    }
    
    private void setCanPullUp()
    {
		// The footer is hidden only on the last page and only when Total fits in mPageCount *
		// PAGE_SIZE. With 130 images, 3 pages and 60 per page, 130 <= 180, so pull-up is turned
		// off; on any earlier page the footer stays enabled.
		if (pageIndex == mPageCount && ImageDataList != null) {
			if (ImageDataList.Total <= (mPageCount * PAGE_SIZE)) {
				mPullToRefreshView.setCanPullUp(false);
				mPullToRefreshView.getFooterView().setVisibility(View.GONE);
			}else{
				mPullToRefreshView.setCanPullUp(true);
				mPullToRefreshView.getFooterView().setVisibility(View.VISIBLE);
			}
		} else {
			mPullToRefreshView.setCanPullUp(true);
			mPullToRefreshView.getFooterView().setVisibility(View.VISIBLE);
		}
    }
	
	@Override 
	public void onDrawerOpen(final int id) { 
		// The list shown depends on the listViewId that the tab click set before openDrawer. The
		// content is filled 100 ms after the drawer opens, and only once a response exists.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(resultEntity!=null&&
						filterDrawer.getListViewId()==2){
					// Only the type list is filtered, through resetList; the model and color lists
					// are shown as they are.
					filterDrawer.addList(resetList(categoryList),
							true,2);
					filterDrawer.addSelectionById(positions[2]);
				}else if(resultEntity!=null&&
						filterDrawer.getListViewId()==1){
					filterDrawer.addList(colorList,
							true,1);
					filterDrawer.addSelectionById(positions[1]);
				}else if(resultEntity!=null&&
						filterDrawer.getListViewId()==0){
					filterDrawer.addList(specList,
							true,0);
					filterDrawer.addSelectionById(positions[0]);
				}
			}
		}, 100);
	} 

	/**
	 * Returns a new list in the same order, without entries whose param1 (the image count) is
	 * empty or "0". The input list is left unchanged.
	 */
	private List<ChooseEntity> resetList(List<ChooseEntity> list){
		List<ChooseEntity> templist=new ArrayList<ChooseEntity>();
		for(int x=0;x<list.size();x++){
			ChooseEntity entity=list.get(x);
			if(!TextUtils.isEmpty(entity.getParam1())&&
					!entity.getParam1().equals("0"))
				templist.add(entity);
		}
		return templist;
	}

	@Override
	public void onDestroy() {
		mPvParams = null;
		destoryViews();
		super.onDestroy();
	}

	private void destoryViews() {
		container = null;
		filterDrawer = null;
		imageGridViewAdapter = null;
		
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		mPullToRefreshView = null;
		resultEntity = null;
		scrollView = null;
	}
	
	/**
	 * 根据皮肤设置控件颜色
	 */
	public void onSkinChangedFragment()
	{
		mainView.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor01"));
		mTopBarLayout.setBackgroundColor(ResUtil.getColor(getActivity(), "ahlib_bgcolor05"));
		mBackTextView.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor02"));
		mTitleTextView.setTextColor(ResUtil.getColor(getActivity(), "ahlib_textcolor04"));
	}

}
