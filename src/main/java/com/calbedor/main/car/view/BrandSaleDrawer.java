/*
 * Presents a three-level drawer for picking a car brand, then a series, then a spec, each in its
 * own quick-index list built from one shared layout. Opening the drawer requests the brand list. A
 * brand click loads that brand's series and opens the sub drawer, and a series click loads its
 * in-sale specs and opens the third drawer. A row whose id is -1000 means "all" at each level;
 * picking it ends the selection early and reports zeros for the deeper levels to the registered
 * listeners. The last clicked brand and series ids and names are kept in fields so each loading
 * layout's retry handler can repeat the same request.
 */
package com.calbedor.main.car.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.headerlistview.AHPinnedHeaderListView;
import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.main.car.R;
import com.calbedor.main.car.adapter.SaleBrandsAdapter;
import com.calbedor.main.car.adapter.SaleSeriesAdapter;
import com.calbedor.main.car.adapter.SaleSpecsAdapter;
import com.calbedor.main.car.bean.BrandSeriesEntity;
import com.calbedor.main.car.bean.Series;
import com.calbedor.main.car.bean.SeriesEntity;
import com.calbedor.main.car.bean.SpecEntity;
import com.calbedor.main.car.servant.CarRequestManager;
import com.calbedor.main.car.servant.SaleRequestManager;
import com.calbedor.main.car.storage.bean.FavoritesDBEntity;
import com.calbedor.main.car.storage.utils.DataSourceUtil;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.drawerview.AHSkinMainDrawer;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrandSaleDrawer extends AHSkinMainDrawer {
	public static final String FROM_USED_CAR_PAGE = "from_used_car_page";// 标识是从二手车页面进入的

	private AHQuickIndexListView lvBrands;
	private AHQuickIndexListView lvSeries;
	private AHQuickIndexListView lvSpecs;

	private SaleBrandsAdapter mBrandsMainAdapter;
	private SaleSeriesAdapter mSaleSeriesAdapter;
	private SaleSpecsAdapter mSaleSpecsAdapter;

	/**
	 * Grouped data behind each list. Keys are section headers, and the first character of each key
	 * becomes its index letter. The maps are created as LinkedHashMap in inits, so insertion
	 * order, including a leading single-space "all" group, is the order shown on screen.
	 */
	private Map<String, List<QuickIndexBaseEntity>> brandMap = null;
	private Map<String, List<QuickIndexBaseEntity>> seriesMap = null;
	private Map<String, List<QuickIndexBaseEntity>> specsMap = null;

	private ItemClickBrand mItemClickBrand;
	private AHErrorLayout brandLoading;
	private AHErrorLayout seriesLoading;
	private AHErrorLayout specLoading;
	private View subview;
	private View thirdView;
	/**
	 * Last brand and series picked. The retry listeners on the series and spec loading layouts
	 * reuse them, so the click handlers set them before starting the matching load.
	 */
	private String brandid = "";
	private String brandName = "";
	private String seriesId = "";
	private String seriesName = "";
	private ItemClickBrandEx mItemClickBrandEx;
	// listview当前选中的车系
	private SeriesEntity currentSeries;
	// listview当前选中的车型
	private SpecEntity currentSpec;

	public BrandSaleDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inits();

	}

	public BrandSaleDrawer(Context context) {
		super(context);
		inits();
	}

	/**
	 * Builds the side index letters from a grouped map. Returns null for a null or empty map, so
	 * callers get no letters rather than an empty list.
	 */
	private static ArrayList<LetterListView.LetterEntity> extractLetters(Map<String, List<QuickIndexBaseEntity>> maps) {
		ArrayList<LetterListView.LetterEntity> result = null;
		if (maps != null && maps.size() > 0) {
			result = new ArrayList<LetterListView.LetterEntity>();
			List<Map.Entry<String, List<QuickIndexBaseEntity>>> list = new ArrayList<Map.Entry<String, List<QuickIndexBaseEntity>>>(
					maps.entrySet());
			// The section number is the entry's position in the map, counted over every entry,
			// including skipped ones, so it stays aligned with the adapter's sections. For keys "
			// ", "A", "B" where "A" has an empty list, the letters are " " with section 0 and "B"
			// with section 2.
			for (int i = 0; i < list.size(); i++) {
				Map.Entry<String, List<QuickIndexBaseEntity>> entity = list.get(i);
				String letter = entity.getKey().substring(0, 1);
				List<QuickIndexBaseEntity> carlist = entity.getValue();
				if (null != carlist && carlist.size() > 0) {
					LetterListView.LetterEntity letterEntity = new LetterListView.LetterEntity();
					letterEntity.letter = letter;
					letterEntity.data = entity.getKey();
					letterEntity.section = i;
					result.add(letterEntity);
				}
			}
		}
		return result;
	}

	@Override
	public void closeDrawer() {
		super.closeDrawer();
		if (lvBrands != null) {
			lvBrands.scrollToTop();
			lvBrands.dismissPopup();
		}
		if (lvSeries != null) {
			lvSeries.scrollToTop();
			lvSeries.dismissPopup();
		}
		if (lvSpecs != null) {
			lvSpecs.scrollToTop();
			lvSpecs.dismissPopup();
		}
	}

	/**
	 * Needs subview and thirdView to be inflated already by getSubView and getThirdView, because
	 * the series and spec lists and loading layouts are looked up inside them here.
	 */
	private void inits() {
		brandLoading = (AHErrorLayout) findMainViewById(R.id.loadingLayout);
		seriesLoading = (AHErrorLayout) findSubViewById(R.id.loadingLayout);
		seriesLoading.setOnLayoutClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				loadSeries(brandid, brandName, true);
			}
		});
		specLoading = (AHErrorLayout) thirdView.findViewById(R.id.loadingLayout);
		specLoading.setOnLayoutClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				loadSpecs(brandid, seriesId, seriesName, true);
			}
		});
		mBrandsMainAdapter = new SaleBrandsAdapter(context);
		brandMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
		seriesMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
		specsMap = new LinkedHashMap<String, List<QuickIndexBaseEntity>>();
		lvBrands = (AHQuickIndexListView) findMainViewById(R.id.lvbrands);
		lvBrands.setOnItemClickListener(new FirstItemClick());
		lvBrands.enableOffSet(true);
		// All three levels inflate the same layout, so the same view ids are resolved separately
		// inside each level's root view.
		lvSeries = (AHQuickIndexListView) subview.findViewById(R.id.lvbrands);
		lvSeries.setOnItemClickListener(new SecondItemClick());
		lvSpecs = (AHQuickIndexListView) thirdView.findViewById(R.id.lvbrands);
		lvSpecs.setOnItemClickListener(new resetItemClick());
		// Runs last because it styles all three lists, which must all be assigned by this point.
		onSkinChanged();
	}

	public View getMainView() {
		return View.inflate(context, R.layout.brandsale_drawer, null);
	}

	public void onClickCancel() {
	}

	public void onClickFinish() {

	}

	@Override
	public void openDrawer() {
		// Brands are requested on every opening, and true is passed so the response is applied to
		// the list.
		super.openDrawer();
		loadBrands(true);
	}

	public void setOnItemClickListener(ItemClickBrand ib) {
		mItemClickBrand = ib;
	}

	public void setOnItemExClickListener(ItemClickBrandEx ibe) {
		mItemClickBrandEx = ibe;
	}

	public View getSubView() {
		subview = View.inflate(context, R.layout.brandsale_drawer, null);
		return subview;
	}

	protected View getThirdView() {
		thirdView = View.inflate(context, R.layout.brandsale_drawer, null);
		return thirdView;
	}

	protected String getSubTitleName() {
		return "选择车系";
	}

	protected String getThirdTitleName() {
		return "选择车型";
	}

	public String getTitleName() {
		return "选择品牌";
	}

	/**
	 * Forwards the host activity and view to each list that exists, so each list can attach its
	 * overlay.
	 */
	public void initOverlay(Activity activity, View view) {
		if (null != lvBrands)
			lvBrands.initOverlay(activity, view);
		if (null != lvSeries)
			lvSeries.initOverlay(activity, view);
		if (null != lvSpecs)
			lvSpecs.initOverlay(activity, view);
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		lvBrands.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		lvBrands.setDividerHeight(1);
		lvSeries.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		lvSeries.setDividerHeight(1);
		lvSpecs.setDivider(new ColorDrawable(ResUtil.getColor(context, "ahlib_bgcolor04")));
		lvSpecs.setDividerHeight(1);

		if (null != mBrandsMainAdapter)
			mBrandsMainAdapter.notifyDataSetChanged();
		if (null != mSaleSeriesAdapter)
			mSaleSeriesAdapter.notifyDataSetChanged();
		if (null != mSaleSpecsAdapter)
			mSaleSpecsAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests brands with the read-cache-and-net policy. When isCache is false, received data and
	 * failures are ignored and only the start state is shown.
	 */
	private void loadBrands(final boolean isCache) {
		SaleRequestManager.getInstance().getInSaleBrands(context, 0l, AHBaseServant.ReadCachePolicy.ReadCacheAndNet,
				false,
				true,
				new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

					@Override
					public void onStart(Object paramObject) {
						super.onStart(paramObject);
						brandLoading.setErrorType(4);
					}

					@Override
					public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom paramEDataFrom,
							Object paramObject) {
						if (isCache) {
							if (data == null) {
								brandLoading.setErrorType(1);
							} else {
								// At least two groups are needed. A response with a single group
								// shows the error state instead of a list.
								if (!data.isEmpty() && data.size() > 1) {
									// 加入全部品牌
									QuickIndexBaseEntity seriesEntity = new QuickIndexBaseEntity();
									seriesEntity.setBaseId("-1000");
									seriesEntity.setBaseName("全部品牌");
									seriesEntity.setBaseIcon("");
									List<QuickIndexBaseEntity> list = new ArrayList<QuickIndexBaseEntity>();
									list.add(0, seriesEntity);
									brandMap.clear();
									// The "all brands" row with base id -1000 goes under a
									// single-space key put first, so the LinkedHashMap keeps it at
									// the top, ahead of the server groups.
									brandMap.put(" ", list);
									brandMap.putAll(data);
									// A fresh adapter and letter index are built on every
									// response, so the list always reflects the latest brandMap
									// contents.
									mBrandsMainAdapter = new SaleBrandsAdapter(context);
									mBrandsMainAdapter.setData(brandMap);
									lvBrands.setAdapter(mBrandsMainAdapter);
									lvBrands.setLetters(extractLetters(brandMap));
									brandLoading.dismiss();
								} else {
									brandLoading.setErrorType(3);
								}
							}
						}
					}

					@Override
					public void onFailure(AHError paramAHError, Object paramObject) {
						super.onFailure(paramAHError, paramObject);
						if (isCache) {
							brandLoading.setErrorType(1);
						}
					}

				});
	}

	/**
	 * Loads the series of one brand. When isSubviewShow is false, the sub drawer is opened on
	 * every outcome: no data, empty data, success or failure. A retry from the loading layout
	 * passes true, so an open drawer is not opened again.
	 */
	private void loadSeries(final String brandId, final String brandName, final boolean isSubviewShow) {
		CarRequestManager.getInstance().getSeriesList(context, brandId, 1,
				new ResponseListener<BrandSeriesEntity>() {

					@Override
					public void onStart(Object paramObject) {
						super.onStart(paramObject);
						seriesLoading.setErrorType(4);
					}

					@Override
					public void onReceiveData(BrandSeriesEntity data, EDataFrom paramEDataFrom, Object paramObject) {
						Map<String, List<QuickIndexBaseEntity>> map = data != null ? data.getFctSeriesMap() : null;
						if (data == null) {
							seriesLoading.setErrorType(1);
							if (!isSubviewShow) {
								openSubDrawer();
							}
						} else {
							if (data != null && map.isEmpty()) {
								seriesLoading.setErrorType(3);
								if (!isSubviewShow) {
									openSubDrawer();
								}
							} else {
								seriesLoading.dismiss();
								// 加入全部车系id,品牌id
								SeriesEntity seriesEntity = new SeriesEntity();
								seriesEntity.setSeriesId(-1000);
								seriesEntity.setImgUrl("");
								seriesEntity.setName("全部车系");
								seriesEntity.setBaseId(brandId);
								seriesEntity.setBrandName(brandName);
								List<QuickIndexBaseEntity> list = new ArrayList<QuickIndexBaseEntity>();
								list.add(seriesEntity);
								// Clearing before putting keeps the single-space "all" group first
								// and drops series from a previous brand.
								seriesMap.clear();
								seriesMap.put(" ", list);
								seriesMap.putAll(map);
								mSaleSeriesAdapter = new SaleSeriesAdapter(context);
								mSaleSeriesAdapter.setData(seriesMap);
								lvSeries.setAdapter(mSaleSeriesAdapter);
								lvSeries.setLetterListViewShowed(false);
								if (!isSubviewShow) {
									openSubDrawer();
								}
							}
							// Restores the check mark after a reload by comparing series ids with
							// currentSeries. Every other item is unchecked, so at most the items
							// matching that id stay checked.
							for (Map.Entry<String, List<QuickIndexBaseEntity>> m : seriesMap.entrySet()) {
								ArrayList<QuickIndexBaseEntity> brandlistTemp = (ArrayList<QuickIndexBaseEntity>) m
										.getValue();
								for (int i = 0; i < brandlistTemp.size(); i++) {
									brandlistTemp.get(i).setChecked(false);
									if (currentSeries != null) {
										SeriesEntity se = (SeriesEntity) brandlistTemp.get(i);
										if (currentSeries.getSeriesId() == se.getSeriesId()) {
											brandlistTemp.get(i).setChecked(true);
										}
									}
								}
							}
							lvSeries.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(AHError paramAHError, Object paramObject) {
						super.onFailure(paramAHError, paramObject);
						seriesLoading.setErrorType(1);
						if (!isSubviewShow) {
							openSubDrawer();
						}
					}

				});
	}

	/**
	 * 获取车型列表 仅包括在销车型
	 * 
	 * @param brandId
	 *            品牌id
	 * @param seriesId
	 *            车系id
	 */
	private void loadSpecs(final String brandId, String seriesId, final String seriesName,
			final boolean isThirdviewShow) {

		CarRequestManager.getInstance().getInSaleSpecList(context, brandId, "0x000c", seriesId,
				new ResponseListener<Map<String, List<QuickIndexBaseEntity>>>() {

					@Override
					public void onStart(Object paramObject) {
						super.onStart(paramObject);
						specLoading.setErrorType(4);
					}

					@Override
					public void onReceiveData(Map<String, List<QuickIndexBaseEntity>> data, EDataFrom paramEDataFrom,
							Object paramObject) {
						if (data == null) {
							specLoading.setErrorType(1);
							if (!isThirdviewShow) {
								openThirdDrawer();
							}
						} else {
							// The map is refilled in place because the click handler walks
							// specsMap to reset check marks.
							specsMap.clear();
							specsMap.putAll(data);
							if (specsMap != null && specsMap.isEmpty()) {
								specLoading.setErrorType(3);
								if (!isThirdviewShow) {
									openThirdDrawer();
								}
							} else {
								// The series name is attached to the first spec under the
								// single-space key, so that row can report the series name when
								// clicked.
								SpecEntity specEntity = (SpecEntity) specsMap.get(" ").get(0);
								specEntity.setSeriesName(seriesName);
								mSaleSpecsAdapter = new SaleSpecsAdapter(context);
								mSaleSpecsAdapter.setData(specsMap);
								lvSpecs.setAdapter(mSaleSpecsAdapter);
								lvSpecs.setLetterListViewShowed(false);
								specLoading.dismiss();
								if (!isThirdviewShow) {
									openThirdDrawer();
								}
								// Same restore step as for series, but it matches on spec id
								// against currentSpec.
								for (Map.Entry<String, List<QuickIndexBaseEntity>> m : specsMap.entrySet()) {
									ArrayList<QuickIndexBaseEntity> brandlistTemp = (ArrayList<QuickIndexBaseEntity>) m
											.getValue();
									for (int i = 0; i < brandlistTemp.size(); i++) {
										brandlistTemp.get(i).setChecked(false);
										if (currentSpec != null) {
											SpecEntity se = (SpecEntity) brandlistTemp.get(i);
											if (currentSpec.getId() == se.getId()) {
												brandlistTemp.get(i).setChecked(true);
											}
										}
									}
								}
								lvSpecs.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(AHError paramAHError, Object paramObject) {
						super.onFailure(paramAHError, paramObject);
						specLoading.setErrorType(1);
						if (!isThirdviewShow) {
							openThirdDrawer();
						}
					}
				});
	}

	/**
	 * Callbacks for the final choice. Zero in a brand, series or spec argument means that level
	 * was not narrowed, as when an "all" row is picked.
	 */
	public interface ItemClickBrand {
		public void onItemClick(int brandId, int seriesId, int specId, String name);
	}

	public interface ItemClickBrandEx {
		public void onItemClick(int brandId, int seriesId, int specId, String seriesName, String specName);
	}

	private class resetItemClick extends AHPinnedHeaderListView.OnItemClickListener {
		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
		}

		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {

			// The item is read from the adapter by section and position, the two coordinates the
			// pinned header list reports.
			SpecEntity result = (SpecEntity) ((SaleSpecsAdapter) adapterView.getAdapter()).getItem(section, position);
			// 重置所有list当前的选中项
			for (Map.Entry<String, List<QuickIndexBaseEntity>> m : specsMap.entrySet()) {
				ArrayList<QuickIndexBaseEntity> brandlistTemp = (ArrayList<QuickIndexBaseEntity>) m.getValue();
				for (QuickIndexBaseEntity entity : brandlistTemp) {
					entity.setChecked(false);
				}
			}
			// Remembered so that a later reload of this list can restore the check mark on the
			// same spec.
			currentSpec = result;
			result.setChecked(true);
			lvSpecs.notifyDataSetChanged();

			// An id of -1000 means "all specs", so zero is reported as the spec id and the series
			// name stands in for a spec name.
			if (-1000 == result.getId()) {
				if (mItemClickBrand != null)
					mItemClickBrand.onItemClick(Integer.parseInt(result.getBaseId()),
							Integer.parseInt(result.getBaseName()), 0, result.getSeriesName());
				if (mItemClickBrandEx != null)
					mItemClickBrandEx.onItemClick(Integer.parseInt(result.getBaseId()),
							Integer.parseInt(result.getBaseName()), 0, seriesName, "");
			} else {
				if (mItemClickBrand != null)
					mItemClickBrand.onItemClick(Integer.parseInt(result.getBaseId()),
							Integer.parseInt(result.getBaseName()), result.getId(), result.getName());
				if (mItemClickBrandEx != null)
					mItemClickBrandEx.onItemClick(Integer.parseInt(result.getBaseId()),
							Integer.parseInt(result.getBaseName()), result.getId(), seriesName,
							result.getName());
			}
		}
	}

	private class SecondItemClick extends AHPinnedHeaderListView.OnItemClickListener {

		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long l) {
			// Unchecks every series across all groups before checking the clicked one, which keeps
			// the selection to a single item.
			SeriesEntity result = (SeriesEntity) lvSeries.getItem(section, position);
			// 重置所有list当前的选中项
			for (Map.Entry<String, List<QuickIndexBaseEntity>> m : seriesMap.entrySet()) {
				ArrayList<QuickIndexBaseEntity> brandlistTemp = (ArrayList<QuickIndexBaseEntity>) m.getValue();
				for (QuickIndexBaseEntity entity : brandlistTemp) {
					entity.setChecked(false);
				}
			}
			currentSeries = result;
			result.setChecked(true);
			lvSeries.notifyDataSetChanged();

			// The "all series" row ends the selection here, using the brand id and brand name
			// stored in it when loadSeries built it.
			if (-1000 == result.getSeriesId()) {
				if (mItemClickBrand != null)
					mItemClickBrand.onItemClick(Integer.parseInt(result.getBaseId()), 0, 0, result.getBrandName());
				if (mItemClickBrandEx != null)
					mItemClickBrandEx.onItemClick(Integer.parseInt(result.getBaseId()), 0, 0, "", result.getBrandName());
			} else {
				// Stored before loading so that the spec loading layout's retry repeats the
				// request for this series.
				brandid = result.getBaseId();
				seriesId = result.getSeriesId() + "";
				seriesName = result.getName();
				loadSpecs(result.getBaseId(), result.getSeriesId() + "", result.getName(), false);
			}
		}

		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

		}

	}

	private class FirstItemClick extends AHPinnedHeaderListView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
			QuickIndexBaseEntity result = (QuickIndexBaseEntity) lvBrands.getItem(section, position);
			// 重置所有list当前的选中项
			for (Map.Entry<String, List<QuickIndexBaseEntity>> m : brandMap.entrySet()) {
				ArrayList<QuickIndexBaseEntity> brandlistTemp = (ArrayList<QuickIndexBaseEntity>) m.getValue();
				for (QuickIndexBaseEntity qibe : brandlistTemp) {
					qibe.setChecked(false);
				}
			}
			result.setChecked(true);
			lvBrands.notifyDataSetChanged();

			// Base id -1000 is the "all brands" row added by loadBrands, so zeros are reported for
			// all three levels.
			if ("-1000".equals(result.getBaseId())) {
				if (mItemClickBrand != null)
					mItemClickBrand.onItemClick(0, 0, 0, "全部品牌");
				if (mItemClickBrandEx != null)
					mItemClickBrandEx.onItemClick(0, 0, 0, "", "全部品牌");
			} else if ("0".equals(result.getBaseId())) {
				// Base id 0 lists the locally stored favourites instead of making a network
				// request.
				List<QuickIndexBaseEntity> list = new ArrayList<QuickIndexBaseEntity>();
				List<FavoritesDBEntity> faDbEntities = DataSourceUtil.getFavoriteData(1);
				Gson gson = new Gson();
				for (FavoritesDBEntity h : faDbEntities) {
					String jsonObj = h.getContent();
					Series series = null;
					// Each favourite's content is parsed as JSON into a series. An entry that
					// fails to parse is skipped rather than aborting the whole list.
					try {
						series = gson.fromJson(jsonObj, Series.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (series != null) {
						SeriesEntity s = new SeriesEntity();
						s.setSeriesId(series.getId());
						s.setName(series.getName());
						s.setLevel(series.getLevel());
						s.setPricebetween(series.getPrice());
						s.setImgUrl(series.getImgurl());
						s.setBaseId(result.getBaseId());
						list.add(s);
					}
				}
				seriesMap.clear();
				// The favourites replace any previous series under a single group, and no letter
				// index is shown for it.
				seriesMap.put("我的收藏", list);
				mSaleSeriesAdapter = new SaleSeriesAdapter(context);
				mSaleSeriesAdapter.setData(seriesMap);
				lvSeries.setAdapter(mSaleSeriesAdapter);
				lvSeries.setLetterListViewShowed(false);
				// An empty favourites list shows the empty error state, but the sub drawer still
				// opens below, so that state is visible.
				if (seriesMap.get("我的收藏").size() == 0) {
					seriesLoading.setErrorType(3);
				} else {
					seriesLoading.dismiss();
				}
				openSubDrawer();
			} else {
				// Stored before loading so that the series loading layout's retry repeats the
				// request for this brand.
				brandid = result.getBaseId();
				brandName = result.getBaseName();
				loadSeries(brandid, result.getBaseName(), false);
			}
		}

		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

		}
	}
}
