/*
 * Binds the ad_json view of a MultiNativeActivity into its adJson field through ButterKnife. reset
 * sets that field back to null so the view is no longer referenced.
 */
package com.brirozo.news;

import android.view.View;

import butterknife.ButterKnife;

public class MultiNativeActivity$$ViewInjector<T extends MultiNativeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ad_json, "field 'adJson'");
        target.adJson = finder.castView(view, R.id.ad_json, "field 'adJson'");
    }

    @Override
    public void reset(T target) {
        target.adJson = null;
    }
}
