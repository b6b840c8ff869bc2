/*
 * Chainable holder of SDK settings: the constructor takes the app id, each setter returns this for
 * chaining, and getters read values back. YDAdManager.initSdk reads the debug flag, the OAID, the
 * Android id and the app id from it, then hands the whole object to MediationManager.init.
 * Defaults are set in the field initialisers: most permission flags start true, while record
 * audio, personal ad limiting, debug, paid and multi-process start false, and HTTPS is on.
 */
package com.sdk.export.ad;

public class YDAdConfig {

  /**
   * Set only by the constructor, with no setter, so the app id is fixed for each instance; initSdk
   * passes it to CommonParam and ConfigManager.
   */
  private String mAppId;
  private String mAppName;
  private String mKeywords;
  private boolean mAllowShowNotify = true;
  private boolean mDebugMode = false;
  private boolean mSupportMultiProcess = false;
  private boolean mPaid = false;
  private int mTitleBarThemeId = 1;
  /**
   * directDownloadNetworkType replaces this array as a whole, and getDirectDownloadNetworkType
   * returns the stored array itself, so a caller changing its elements changes this config.
   */
  private int[] mDirectDownloadNetworkType = {1, 4};
  /**
   * Not initialised, so it starts as false.
   */
  private boolean mUseTextureView;
  private int mAgeGroup = 0;
  private boolean mHttps = true;

  private String mWXAPPid;

  /**
   * initSdk forwards this to IdentifierHelper only when it is non-empty; a null or empty value
   * leaves it untouched.
   */
  private String devOaid;
  /**
   * Forwarded to DeviceUtils.setAndroidId only when non-empty.
   */
  private String devAndroidId;
  private String devImei;
  private String macAddress;
  /**
   * These capability flags default to true except canUsePermissionRecordAudio. Each has an is…
   * getter and a same-named setter that returns this.
   */
  private boolean canUseLocation = true;
  private boolean canReadInstalledPackages = true;
  private boolean canUsePhoneState = true;
  private boolean canUseWifiState = true;
  private boolean canUseWriteExternal = true;
  private boolean canReadOaid = true;
  private boolean canUseAndroidId = true;
  private boolean canUsePermissionRecordAudio = false;
  private boolean canUseIPAddress = true;
  private boolean canSoate = true;
  private boolean canUseDeviceInfo = true;
  private boolean limitPersonalAds = false;
  private boolean canUseNetworkState = true;

  /**
   * The app id is the only required value and is not checked, so null is stored as is.
   */
  public YDAdConfig(String appId) {
    mAppId = appId;
  }

  public String getDevOaid() {
    return devOaid;
  }

  public YDAdConfig setDevOaid(String devOaid) {
    this.devOaid = devOaid;
    return this;
  }

  public String getDevAndroidId() {
    return devAndroidId;
  }

  public YDAdConfig setDevAndroidId(String devAndroidId) {
    this.devAndroidId = devAndroidId;
    return this;
  }

  public String getDevImei() {
    return devImei;
  }

  public YDAdConfig setDevImei(String devImei) {
    this.devImei = devImei;
    return this;
  }

  public YDAdConfig setMacAddress(String macAddress) {
    this.macAddress = macAddress;
    return this;
  }

  public String getMacAddress() {
    return macAddress;
  }

  public boolean isCanUseLocation() {
    return canUseLocation;
  }

  public boolean isCanReadInstalledPackages() {
    return canReadInstalledPackages;
  }

  public boolean isCanUsePhoneState() {
    return canUsePhoneState;
  }

  public boolean isCanUseWifiState() {
    return canUseWifiState;
  }

  public boolean isCanUseWriteExternal() {
    return canUseWriteExternal;
  }

  public boolean isCanReadOaid() {
    return canReadOaid;
  }

  public boolean isCanUseAndroidId() {
    return canUseAndroidId;
  }

  public boolean isCanUsePermissionRecordAudio() {
    return canUsePermissionRecordAudio;
  }

  public boolean isCanUseIPAddress() {
    return canUseIPAddress;
  }

  public boolean isCanSoate() {
    return canSoate;
  }

  public boolean isCanUseDeviceInfo() {
    return canUseDeviceInfo;
  }

  public YDAdConfig canUseLocation(boolean canUseLocation) {
    this.canUseLocation = canUseLocation;
    return this;
  }

  public YDAdConfig canReadInstalledPackages(boolean canReadInstalledPackages) {
    this.canReadInstalledPackages = canReadInstalledPackages;
    return this;
  }

  public YDAdConfig canUsePhoneState(boolean canUsePhoneState) {
    this.canUsePhoneState = canUsePhoneState;
    return this;
  }

  public YDAdConfig canUseWifiState(boolean canUseWifiState) {
    this.canUseWifiState = canUseWifiState;
    return this;
  }

  public YDAdConfig canUseWriteExternal(boolean canUseWriteExternal) {
    this.canUseWriteExternal = canUseWriteExternal;
    return this;
  }

  public YDAdConfig canReadOaid(boolean canReadOaid) {
    this.canReadOaid = canReadOaid;
    return this;
  }

  public YDAdConfig canUseAndroidId(boolean canUseAndroidId) {
    this.canUseAndroidId = canUseAndroidId;
    return this;
  }

  public YDAdConfig canUsePermissionRecordAudio(boolean canUsePermissionRecordAudio) {
    this.canUsePermissionRecordAudio = canUsePermissionRecordAudio;
    return this;
  }

  public YDAdConfig canUseIPAddress(boolean canUseIPAddress) {
    this.canUseIPAddress = canUseIPAddress;
    return this;
  }

  public YDAdConfig canSoate(boolean canSoate) {
    this.canSoate = canSoate;
    return this;
  }

  public YDAdConfig canUseDeviceInfo(boolean canUseDeviceInfo) {
    this.canUseDeviceInfo = canUseDeviceInfo;
    return this;
  }

  public YDAdConfig limitPersonalAds(boolean limitPersonalAds) {
    this.limitPersonalAds = limitPersonalAds;
    return this;
  }

  public boolean isLimitPersonalAds() {
    return limitPersonalAds;
  }

  /**
   * The getter for this value is getWXAPPid, spelled with different capitals.
   */
  public YDAdConfig setWXAppid(String wxAppid) {
    this.mWXAPPid = wxAppid;
    return this;
  }

  public String getWXAPPid(){
    return mWXAPPid;
  }

  /**
   * 设置推荐内容的关键词，使用','隔开
   *
   * @param keywords 关键词，使用','隔开
   */
  public YDAdConfig keywords(String keywords) {
    mKeywords = keywords;
    return this;
  }

  /**
   * 设置允许直接下载的网络类型
   */
  public YDAdConfig directDownloadNetworkType(int... isAllow) {
    // Calling with no arguments stores an empty array, and passing an explicit int[] stores that
    // same array.
    mDirectDownloadNetworkType = isAllow;
    return this;
  }

  /**
   * 年龄段
   */
  public YDAdConfig setAgeGroup(int ageGroup) {
    // No range check is made, and the default is 0.
    mAgeGroup = ageGroup;
    return this;
  }

  /**
   * 设置https协议开关
   */
  public YDAdConfig setHttps(boolean useHttps) {
    mHttps = useHttps;
    return this;
  }

  /**
   * @param isPaid true表示是收费应用，false表示免费应用
   */
  public YDAdConfig paid(boolean isPaid) {
    mPaid = isPaid;
    return this;
  }

  /**
   * 设置应用名称
   */
  public YDAdConfig appName(String name) {
    mAppName = name;
    return this;
  }

  public YDAdConfig allowShowNotify(boolean isAllow) {
    mAllowShowNotify = isAllow;
    return this;
  }

  public String getAppId() {
    return mAppId;
  }

  public String getKeywords() {
    return mKeywords;
  }

  public int[] getDirectDownloadNetworkType() {
    return mDirectDownloadNetworkType;
  }

  public boolean isPaid() {
    return mPaid;
  }

  public String getAppName() {
    return mAppName;
  }

  public boolean isAllowShowNotify() {
    return mAllowShowNotify;
  }

  public int getAgeGroup() {
    return mAgeGroup;
  }

  public boolean isUseHttps() {
    return mHttps;
  }

  public boolean isCanUseNetworkState() {
    return canUseNetworkState;
  }

  public YDAdConfig canUseNetworkState(boolean canUserNetworkState) {
    this.canUseNetworkState = canUserNetworkState;
    return this;
  }

  /**
   * initSdk copies this into YDAdManager's static DEBUG_MODE.
   */
  public YDAdConfig debug(boolean debug) {
    mDebugMode = debug;
    return this;
  }

  public YDAdConfig useTextureView(boolean use) {
    mUseTextureView = use;
    return this;
  }

  public YDAdConfig supportMultiProcess(boolean supportMultiProcess) {
    mSupportMultiProcess = supportMultiProcess;
    return this;
  }

  public YDAdConfig titleBarTheme(int themeId) {
    mTitleBarThemeId = themeId;
    return this;
  }

  public boolean isDebug() {
    return mDebugMode;
  }

  public boolean isUseTextureView() {
    return mUseTextureView;
  }

  public boolean isSupportMultiProcess() {
    return mSupportMultiProcess;
  }

  public int getTitleBarThemeId() {
    return mTitleBarThemeId;
  }
}
