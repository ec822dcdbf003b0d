/*
 * Lets the user pick a province and city, or the whole country, and returns the choice as an
 * activity result. The invoke overloads chain down to one that packs the GPS, country,
 * hide-province and link-city flags into extras. That overload starts with REQUEST_CODE_LOCATION
 * from the fragment when one is given, otherwise from the activity. onCreate hosts a
 * LocationProvinceCityFragment whose item callback converts the pick into the car module's
 * CityEntity, storing it when linked. callBack then finishes with RESULT_OK. Back presses go to
 * the fragment first.
 */
package com.calbedor.main.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.calbedor.main.car.R;
import com.calbedor.main.car.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.car.storage.utils.CarSpHelper;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.view.locationlistview.LocationProvinceCityFragment;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.IntentHelper;

public class LocationProvinceActivity extends CarBaseFragmentActivity {
	private LocationProvinceCityFragment mProvinceCityFragment;
	/**
	 * Sent back as the id string "-100" for the whole-country choice.
	 */
	public static final int ALLCOUNTRY_CODE = -100;
	public static final int REQUEST_CODE_LOCATION = 1000;
	private boolean mIsLinkCity;

	/**
	 * The chained overloads default openGPS, hideProvince and isLindCity to true.
	 */
	public static void invoke(Activity context, Fragment fragment, boolean isChina) {
		invoke(context, fragment, isChina, true);
	}

	public static void invoke(Activity context, Fragment fragment, boolean isChina, boolean openGPS) {
		invoke(context, fragment, isChina, openGPS, true);
	}

	public static void invoke(Activity context, Fragment fragment, boolean isChina, boolean openGPS, boolean hideProvince) {
		invoke(context, fragment, isChina,openGPS,hideProvince,true);
	}

	public static void invoke(Activity context, Fragment fragment, boolean isChina, boolean openGPS, boolean hideProvince,
			boolean isLindCity) {
		Intent intent = new Intent(context, LocationProvinceActivity.class);
		intent.putExtra("is_gps", openGPS);
		intent.putExtra("is_china", isChina);
		intent.putExtra("hide_all_province", hideProvince);
		intent.putExtra("isLinkCity", isLindCity);
		if (fragment == null) {
			IntentHelper.startActivityForResult(context, intent, REQUEST_CODE_LOCATION);
		} else {
			IntentHelper.startActivityForResult(fragment, intent, REQUEST_CODE_LOCATION);
		}
	}

	public void onSkinChangedFragmentActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// Linking defaults to true when the extra is missing, matching the shorter invoke
		// overloads.
		mIsLinkCity = getIntent().getBooleanExtra("isLinkCity", true);
		mProvinceCityFragment = new LocationProvinceCityFragment();
		mProvinceCityFragment.setProvinceCityOnItemClickListener(new LocationProvinceCityFragment.ProvinceCityOnItemClickListener() {
			@Override
			public void onProvinceCityOnItem(LocationEntity entity, CityEntity cityEntity) {
				com.calbedor.main.car.bean.CityEntity entityCity = new com.calbedor.main.car.bean.CityEntity();
				// Only "china", "normal" and "gps" are handled, and any other type returns an
				// empty CityEntity. The whole-country case stores nothing.
				switch (entity.getType()) {
				case "china":
					entityCity.setId(ALLCOUNTRY_CODE+"");
					entityCity.setName("全国");
					break;
				case "normal":
				case "gps":
					entityCity = transformCityEntity(cityEntity);
					break;
				}
				callBack(entityCity);
			}
		});
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content_fragment, mProvinceCityFragment);
		transaction.commit();
	}

	/**
	 * Puts the entity in the result under "cityEntity" and closes the screen, so the caller can
	 * read it for REQUEST_CODE_LOCATION.
	 */
	private void callBack(com.calbedor.main.car.bean.CityEntity entity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("cityEntity", entity);
		setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
		finish();
	}

	/** 将所选择的城市逐个关系保存下来. **/
	private void initProvinceCityStore(CityEntity entity) {
		if (entity != null) {
			String cityName = "";
			// An "all_city" entry stores its display name, and other entries store their plain
			// name.
			if (entity.getType().equals("all_city")) {
				cityName = entity.getNameShow();
			} else {
				cityName = entity.getName();
			}
			// The id must parse as a decimal int, or parseInt throws a NumberFormatException out
			// of the item callback.
			int cityId = Integer.parseInt(entity.getId());
			// The latest city id is saved whether or not linking is on.
			CarSpHelper.commitInt("ChartCityKey", cityId);// 最新城市ID
			// The shared LocationHelper choice changes only when linking is on and the id is not
			// 0. For example, with id 0 and linking on, 0 is saved under ChartCityKey but
			// LocationHelper is left unchanged.
			if (mIsLinkCity && 0 != cityId) {
				LocationHelper.getInstance().setChoseCityId(entity.getId());
				LocationHelper.getInstance().setChoseCityName(cityName);
				LocationHelper.getInstance().setChoseProvinceId(entity.getProvinceId());
				LocationHelper.getInstance().setChoseProvinceName(entity.getProvinceName());
			}
		}
	}

	/**
	 * Copies the fields into the car module's CityEntity and, as a side effect, stores the choice.
	 * A null input yields an empty entity and stores nothing.
	 */
	private com.calbedor.main.car.bean.CityEntity transformCityEntity(CityEntity entity) {
		com.calbedor.main.car.bean.CityEntity cityEntity = new com.calbedor.main.car.bean.CityEntity();
		if (entity != null) {
			cityEntity.setId(entity.getId());
			cityEntity.setName(entity.getName());
			cityEntity.setProvinceId(entity.getProvinceId());
			cityEntity.setFirstLetter(entity.getFirstLetter());
			cityEntity.setNameShow(entity.getNameShow());
			cityEntity.setProvinceName(entity.getProvinceName());
			initProvinceCityStore(entity);
		}
		return cityEntity;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When the fragment consumes Back by returning true, the activity stays open.
			// Otherwise normal Back handling runs.
			if (mProvinceCityFragment.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
