package coti.com.adsdklibrary;

/**
 * 原生廣告呼叫回呼介面
 */
public interface OTAdNativeCallback {

    /**
     * 呼叫成功後，會回應OTAdNative與伺服器回應的json
     *
     * @param    ads     系統原生廣告物件
     * @param    json    伺服器回應的json文件字串
     */
    void onGetNative(OTAdNative ads, String json);

    /**
     * 呼叫後台出錯或非正常的回應
     *
     * @param errorMessage 錯誤訊息
     * @param json 若api有回應json文件
     */
    void onError(String errorMessage, String json);

}
