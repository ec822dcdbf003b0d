/*
 * Adds spec-page operations such as location updates, spec info, ads and activity results to the
 * shared base presenter; AbsSpecFunctionModule supplies empty defaults for all of them.
 */
package com.calbedor.main.car.fragment.specsummary.base;

import com.calbedor.location.model.AHLocation;
import com.calbedor.main.car.fragment.seriessummary.base.IBaseFunctionPresenter;

public interface ISpecFunctionPresenter extends IBaseFunctionPresenter {
	public void initSpecInfoView();

	public void initHotChatInfo();

	public void updateLocationName(String locationName);

	public void updateOperationInfo();

	public void onRefreshLocation(AHLocation location);

	public void initSpecAdView();

	public void onActivityResult();
}
