/*
 * Binds the three text views of a JsonActivity by id through a ButterKnife finder, and reset
 * clears them to null. inject has to run before any ad callback writes JSON into these fields, or
 * the callbacks find null views.
 */
package com.brirozo.news;

import android.view.View;

import butterknife.ButterKnife;

public class JsonActivity$$ViewInjector<T extends JsonActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and castView then
        // narrows the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.splash_json, "field 'splashJson'");
        target.splashJson = finder.castView(view, R.id.splash_json, "field 'splashJson'");
        view = finder.findRequiredView(source, R.id.poster_json, "field 'posterJson'");
        target.posterJson = finder.castView(view, R.id.poster_json, "field 'posterJson'");
        view = finder.findRequiredView(source, R.id.banner_json, "field 'bannerJson'");
        target.bannerJson = finder.castView(view, R.id.banner_json, "field 'bannerJson'");
    }

    @Override
    public void reset(T target) {
        target.splashJson = null;
        target.posterJson = null;
        target.bannerJson = null;
    }
}
