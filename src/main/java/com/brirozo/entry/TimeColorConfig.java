/*
 * Groups four int colours, a start and stop pair for day and another for night, filled by the
 * constructor and read as public fields.
 */
package com.brirozo.entry;

/**
 * 根据时间设置文字颜色
 */
public class TimeColorConfig {
	
	public int startColor;
	public int stopColor;
	public int startColorNight;
	public int stopColorNight;
	
	public TimeColorConfig(int dayStartColor,int dayStopColor,int nightStartColor,int nightStopColor) {
		startColor = dayStartColor;
		stopColor = dayStopColor;
		startColorNight = nightStartColor;
		stopColorNight = nightStopColor;
	}
}
