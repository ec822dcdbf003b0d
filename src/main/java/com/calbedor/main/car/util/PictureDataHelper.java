/*
 * Collects image entries into fixed slots by their own index and hands the list to a
 * PictureWatcher. setImgCount must run first to size the slots, insertImgByIndex fills them, and
 * bindDataToWatcher shows the list from a given position.
 */
package com.calbedor.main.car.util;

import com.calbedor.main.car.bean.ImageEntity;
import com.calbedor.picutrewatcher.view.PictureWatcher;

import java.util.Arrays;
import java.util.List;

public class PictureDataHelper {

	private ImageEntity[] imgs;

	private List<ImageEntity> data;

	private PictureWatcher pictureWatcher;

	public PictureDataHelper(PictureWatcher fragmentLookImages) {
		super();
		this.pictureWatcher = fragmentLookImages;
	}


	public void setImgCount(int imgcount) {

		imgs = new ImageEntity[imgcount];

		// Arrays.asList is backed by imgs, so later writes into imgs appear in data without
		// rebuilding it; slots never filled stay null.
		data = Arrays.asList(imgs);

	}

	public void insertImgByIndex(List<ImageEntity> tempData) {
		if (tempData != null) {

			for (int i = 0; i < tempData.size(); i++) {
				ImageEntity entity = tempData.get(i);
				// Entries whose index is at or past the slot count are dropped, e.g. index 5 when
				// there are 5 slots.
				if (entity.getIndex() < imgs.length) {
					imgs[entity.getIndex()] = entity;
				}

			}
		}
	}


	public void bindDataToWatcher(int index) {
		pictureWatcher.show(data, index);
	}

	public List<ImageEntity> getData() {
		return data;
	}


	public void clear() {
		imgs = null;
	}
}
