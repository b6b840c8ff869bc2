package com.brirozo.base;

/**
 * 设备类型
 *
 */
public enum DeviceTypes {
	/**特大屏设备*/
	XLARGE,
	/**大屏设备*/
	LARGE,
	/**普通设备*/
	NORMAL
}
