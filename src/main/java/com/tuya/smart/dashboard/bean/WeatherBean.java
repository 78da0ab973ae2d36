// Result of the dashboard weather request for the home's position; shown by the weather card.
package com.tuya.smart.dashboard.bean;

public class WeatherBean {
}
