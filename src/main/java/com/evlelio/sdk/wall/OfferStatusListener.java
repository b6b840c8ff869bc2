package com.evlelio.sdk.wall;

/**
 * Offer状态监听器
 */
public interface OfferStatusListener {
    
    /**
     * 所有Offer返回
     * 
     * @param isReturn 是否成功返回数据
     * @param size Offer总数量
     */
    public void onTotalOfferResultBack(boolean isReturn, int size);
    
}
