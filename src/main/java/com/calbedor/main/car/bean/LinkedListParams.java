/*
 * Raw linked list that starts out holding one pluginversion name-value pair, added by its
 * constructor.
 */
package com.calbedor.main.car.bean;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class LinkedListParams extends LinkedList {

	public LinkedListParams() {
		super();
		add(new BasicNameValuePair("pluginversion", "10.3.5"));
	}

}
