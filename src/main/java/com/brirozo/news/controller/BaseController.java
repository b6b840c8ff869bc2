/*
 * Base for controllers whose one duty is to start loading their data.
 */
package com.brirozo.news.controller;

/**
 * 
 * @类名称: BaseController
 *
 */
public abstract class BaseController{

	public abstract void getData();

}
