/*
 * Holds two resized-image strings, image_resize_s and image_resize_b, each returned through
 * Tool.isNull. ContentBean and PaperBean reference it as image_resize.
 */
package com.brirozo.bean;

import com.brirozo.tool.Tool;

public class ImageResizeBean {

	private String image_resize_s;
	private String image_resize_b;
	
	public String getImage_resize_s() {
		return Tool.isNull(image_resize_s);
	}
	public void setImage_resize_s(String image_resize_s) {
		this.image_resize_s = image_resize_s;
	}
	public String getImage_resize_b() {
		return Tool.isNull(image_resize_b);
	}
	public void setImage_resize_b(String image_resize_b) {
		this.image_resize_b = image_resize_b;
	}
}
