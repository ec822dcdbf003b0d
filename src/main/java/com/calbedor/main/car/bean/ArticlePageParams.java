/*
 * Mutable parameter object for an article web page: screen width, article id, paging, display
 * switches and version strings, each read and written through a plain getter and setter. Most
 * switch fields are ints holding 1 or 0 by their own comments, and nothing here checks the range.
 * Every int starts at 0, so an unset pageIndex is 0 even though pages are described as counting
 * from 1.
 */
package com.calbedor.main.car.bean;

/**
 * 网页常见参数
 * 
 *
 */
public class ArticlePageParams {
	private int screenWidth;// 手机屏幕宽度
	private int articleId;// 文章id
	private int isLazyLoad;// (0.不开启下拉加载更多 1.开启下拉加载更多)
	private int spMode;// 是否省体模式(1-是 0-否)
	private int nightMode;// 是否开启夜间模式（1-是 0-否）
	private int isShowAd;// 是否显示广告（1-是 0-否）
	/**
	 * Plain int; a caller that never calls setPageIndex passes 0, not 1.
	 */
	private int pageIndex;// 当前页数（1-N）
	private int isShowBody;// 是否显示文章原文（1-是 0-否）
	/**
	 * Strings here, this one, updateTime and appVersion, start null until set.
	 */
	private String seriesName;// 车系名字,汽车故障、保险、用车、法律专用
	private int fontSize;// 字体大小
	private int sysVersion;// 系统版本号
	/**
	 * Explicit 0 matches the int default.
	 */
	private int newstype = 0;// 文章分页：
	private String updateTime;// 车主说更新时间
	private String appVersion; // app当前版本号

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public int getIsLazyLoad() {
		return isLazyLoad;
	}

	public void setIsLazyLoad(int isLazyLoad) {
		this.isLazyLoad = isLazyLoad;
	}

	public int getSpMode() {
		return spMode;
	}

	public void setSpMode(int spMode) {
		this.spMode = spMode;
	}

	public int getNightMode() {
		return nightMode;
	}

	public void setNightMode(int nightMode) {
		this.nightMode = nightMode;
	}

	public int getIsShowAd() {
		return isShowAd;
	}

	public void setIsShowAd(int isShowAd) {
		this.isShowAd = isShowAd;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getIsShowBody() {
		return isShowBody;
	}

	public void setIsShowBody(int isShowBody) {
		this.isShowBody = isShowBody;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(int sysVersion) {
		this.sysVersion = sysVersion;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

}
