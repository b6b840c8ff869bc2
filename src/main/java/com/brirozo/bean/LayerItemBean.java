/*
 * Associates a layer type integer with a layer view and the parent view that contains it, through
 * plain getters and setters. getSerialversionuid exposes the fixed serialVersionUID of 1
 * statically.
 */
package com.brirozo.bean;

import android.view.View;

import java.io.Serializable;

public class LayerItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Its meaning is decided by callers; nothing here restricts its range.
	 */
	private int layerType;
	private View parentView; // 图层所在的父视图
	private View layerView; // 图层视图

	/**
	 * 图层类型
	 */
	public int getLayerType() {
		return layerType;
	}

	public void setLayerType(int layerType) {
		this.layerType = layerType;
	}

	public View getParentView() {
		return parentView;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public View getLayerView() {
		return layerView;
	}

	public void setLayerView(View layerView) {
		this.layerView = layerView;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
