/*
 * Groups an authorization string with two lists of favorite entries, one for series and one for
 * specs, reached through getters and setters.
 */
package com.calbedor.main.car.bean;

import com.calbedor.main.car.storage.bean.FavoriteUpParamEntity;

import java.util.ArrayList;

public class PushSeriesSpecParamEntity {
	
	private String authorization;
	private ArrayList<FavoriteUpParamEntity> serieslist;
	private ArrayList<FavoriteUpParamEntity> speclist;
	
	public String getAuthorization() {
		return authorization;
	}
	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}
	public ArrayList<FavoriteUpParamEntity> getSerieslist() {
		return serieslist;
	}
	/**
	 * Stores the list reference given. Both lists stay null until their setters run.
	 */
	public void setSerieslist(ArrayList<FavoriteUpParamEntity> serieslist) {
		this.serieslist = serieslist;
	}
	public ArrayList<FavoriteUpParamEntity> getSpeclist() {
		return speclist;
	}
	public void setSpeclist(ArrayList<FavoriteUpParamEntity> speclist) {
		this.speclist = speclist;
	}
	
}
