/*
 * Wraps one WeatherData object in data, read through getData and null until it is filled.
 */
package com.brirozo.entry;

import java.io.Serializable;

public class Weather implements Serializable {

	private static final long serialVersionUID = 1L;

	private WeatherData data;

	public WeatherData getData() {
		return data;
	}

}
