/*
 * Holds fixed string settings shared by the statistics code: the device OS name, a signature rule
 * and an app code.
 */
package com.brirozo.manager.controlstatistics.constants;

/**
 * @Description: 注意：参数请勿随意修改
 */
public class StatisticsConstants {

	public static final  String DEVICE_OS = "android";

	public static final  String NEW_APP_SIGNATURE_RULE = "YOUR_SIGNATURE_RULE";

	//代表应用，用于获取服务端数据
	public static final  String APP_PJCODE = "YOUR_APP_PJCODE";

}
