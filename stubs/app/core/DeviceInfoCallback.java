// Stand-in for a piece of the RC SDK's internals (com.rc.base), renamed into app.core like AppInfo.
package app.core;

/** Receives the device and market details that AppInfo collects. */
public interface DeviceInfoCallback {
    void setVersionName(String value);
    void setPackageName(String value);
    void setOaid(String value);
    void setSdkVersion(String value);
    void setBbkVersionName(String value);
    void setHuaweiVersionName(String value);
    void setOppoVersionName(String value);
    void setBbkVersionCode(int value);
    void setHuaweiVersionCode(int value);
    void setOppoVersionCode(int value);
    void setXiaomiVersionName(String value);
    void setXiaomiVersionCode(int value);
    void setHwidVersionCode(int value);
    void setHwidVersionName(String value);
}
