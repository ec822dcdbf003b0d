/*
 * Declares what a picture-browsing view must offer so other code can give it share data and image
 * lists, show or clear its no-data and network error states, move to or report a page position,
 * and read back the images it holds.
 */
package com.calbedor.main.car.mvp.ui.view;

import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.mainlib.common.bean.ShareEventEntity;

import java.util.List;

public interface IPicView {

	public void setShareInfo(ShareInfoEntity info,ShareEventEntity eventInfo);

	//图片的业务数据回来后(image contoller)
	public void onPageImgDataChange(List<ImageEntity> data);

	public void nodataError();

	public void dismissError();

	public void renderNetworkError();

	public void pageChanged(int position);

	public void updateBottomViewForInit(int position);

	public void updateUIData();
	//顶部有“详情”的按钮显示
	public void setDetailBtnVisible(boolean isVisible);
	//更新顶部右边按钮状态
	public void updateBtnStateFromIndex(int position);
	public List<ImageEntity> getImgData();
    public void setPageCurrentItem(int position);

}
