/*
 * Holds one list of SpecForAskPriceEntity items for a price inquiry; the list stays null until
 * setSpecList stores one.
 */
package com.calbedor.main.car.bean;

import java.util.ArrayList;

public class AskPriceEntity {

	ArrayList<SpecForAskPriceEntity> specList; 
	
	public ArrayList<SpecForAskPriceEntity> getSpecList() {
		return specList;
	}

	public void setSpecList(ArrayList<SpecForAskPriceEntity> specList) {
		this.specList = specList;
	}
}
