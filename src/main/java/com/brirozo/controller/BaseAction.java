/*
 * Base for the actions ActionController runs: execute hands its arguments unchanged to the
 * subclass's executePrivate, while onExecute is declared for subclasses but is not called from
 * this class.
 */
package com.brirozo.controller;

import android.content.Context;

import java.util.Map;

public abstract class BaseAction {

    public void execute(Context context, Map<String, Object> params, IResultListener resultCallback) {
        this.executePrivate(context, params, resultCallback);
    }

    public abstract void onExecute(Context context, Map<String, Object> params, IResultListener resultCallback);

    public abstract void executePrivate(Context context, Map<String, Object> params, IResultListener resultCallback);
}
