/*
 * Public fields hold one bottom button's title, link URL and image.
 */
package com.calbedor.main.car.bean.seriessummary;

import java.io.Serializable;

/**
 * 
 * @类说明:在线咨询
 */
public class IMInfo implements Serializable {

	public String bottombtntitle;
	public String bottomurl;
	public String bottomimg;

}
