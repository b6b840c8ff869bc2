/*
 * Callback with one no-argument method, signalling that a fragment changed.
 */
package com.brirozo.news.fragment;

public interface FragmentChangeListener {

	public void onFragmentChange();
}
