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

	public String getCity() {
		return city;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeather() {
		return weather;
	}

	public String getWind() {
		return wind;
	}

	public String getDate() {
		return date;
	}

	public String getIcon() {
		return icon;
	}

}
