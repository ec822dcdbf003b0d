/*
 * Carries the home entry data: three lists of tab entries, an extension object and a map from int
 * keys to brand tag items. The brand tag map is a SparseArray, which is not Serializable. It is
 * therefore marked transient and written and read by hand in writeObject and readObject, after the
 * default fields. The two methods must write and read the same items in the same order, or the
 * stream will be read back wrong.
 */
package com.calbedor.main.car.bean;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class HomeEntryInfoBean implements Serializable {

	private List<TabinfoEntity> priceList;
	private List<TabinfoEntity> markList;
	private List<TabinfoEntity> topFunList;
	private ExtendInfo extInfo;
	/**
	 * Starts out empty, but a setter or deserialization can leave it null. writeObject and
	 * readObject keep the difference between null and empty.
	 */
	private transient SparseArray<BrandTagItem> brandTagMap = new SparseArray<BrandTagItem>();

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// A size of -1 stands for a null map. For keys 3 and 7 the stream gets 2, 3, item, 7,
		// item, and each item must itself be serializable.
		int size = brandTagMap == null ? -1 : brandTagMap.size();
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			out.writeInt(brandTagMap.keyAt(i));
			out.writeObject(brandTagMap.valueAt(i));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		int size = in.readInt();
		// A negative size rebuilds the map as null and skips the loop. Otherwise each key and item
		// pair is put back in stream order.
		brandTagMap = size < 0 ? null : new SparseArray<BrandTagItem>();
		for (int i = 0; i < size; i++) {
			int key = in.readInt();
			brandTagMap.put(key, (BrandTagItem) in.readObject());
		}
	}

	public List<TabinfoEntity> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<TabinfoEntity> priceList) {
		this.priceList = priceList;
	}

	public List<TabinfoEntity> getMarkList() {
		return markList;
	}

	public void setMarkList(List<TabinfoEntity> markList) {
		this.markList = markList;
	}

	public List<TabinfoEntity> getTopFunList() {
		return topFunList;
	}

	public void setTopFunList(List<TabinfoEntity> topFunList) {
		this.topFunList = topFunList;
	}

	public ExtendInfo getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(ExtendInfo extInfo) {
		this.extInfo = extInfo;
	}

	public SparseArray<BrandTagItem> getBrandTagMap() {
		return brandTagMap;
	}

	public void setBrandTagMap(SparseArray<BrandTagItem> brandTagMap) {
		this.brandTagMap = brandTagMap;
	}
}
