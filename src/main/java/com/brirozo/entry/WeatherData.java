/*
 * A serializable record of city, temperature, weather, wind, date and icon strings; the class
 * declares no accessors.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class WeatherData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	private String temperature;
	private String weather;
	private String wind;
	private String date;
	private String icon;
}
