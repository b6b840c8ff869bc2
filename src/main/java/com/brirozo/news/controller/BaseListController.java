/*
 * Adds the list fragment that subclasses read request settings from and report results to.
 */
package com.brirozo.news.controller;

import com.brirozo.news.fragment.BaseListFragment;

public abstract class BaseListController extends BaseController {

	protected BaseListFragment fragment;
}
