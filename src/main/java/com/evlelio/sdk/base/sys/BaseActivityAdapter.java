/*
 * Creates the JumpView that BaseActivity shows. Subclasses are built by reflection, so they need a
 * public no-argument constructor.
 */
package com.evlelio.sdk.base.sys;

import android.content.Context;
import android.os.Bundle;

import com.evlelio.sdk.base.view.JumpView;

/**
 * @description 单跳转适配器虚类
 */
public abstract class BaseActivityAdapter {

    public BaseActivityAdapter() {
    }

    public abstract JumpView createView(Context context, Bundle data);

}
