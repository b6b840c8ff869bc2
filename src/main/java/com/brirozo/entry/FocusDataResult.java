/*
 * BaseResult carrying a single FocusData payload, null until set.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class FocusDataResult extends BaseResult implements Serializable {

    private static final long serialVersionUID = -5354451404972762730L;

    private FocusData data;

    public void setData(FocusData data) {
        this.data = data;
    }

    public FocusData getData() {
        return data;
    }

    /**
     * The text has an empty result label followed by the payload, for example FocusDataResult
     * [result=, data=null].
     */
    @Override
    public String toString() {
        return "FocusDataResult [result=" + ", data=" + data + "]";
    }
}
