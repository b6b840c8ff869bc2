/*
 * Single-method callback that receives an object tagged with an int.
 */
package com.brirozo.http;

public interface IBindData3 {
    public void bindData(int tag, Object object);
}
