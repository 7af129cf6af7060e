/*
 * Wraps a single count value that is kept as a string.
 */
package com.fenvatro.bean;

public class TitleCount {
	private String Count;

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

}
