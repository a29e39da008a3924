/*
 * All four fields are strings as received, so temperature is display text rather than a number,
 * and icon is passed on as given.
 */
package com.jy.t11.core.bean;

/**
 * Weather of a city as IAppHomePageRpcService/queryWeather answers it.
 */
public class WeartherBean extends Bean {

    private String cityName;
    private String weather;
    private String temperature;
    private String icon;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
