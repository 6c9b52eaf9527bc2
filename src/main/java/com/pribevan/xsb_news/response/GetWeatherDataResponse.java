package com.pribevan.xsb_news.response;

/**
 * The weather shown in the news title, when enabled.
 */
public class GetWeatherDataResponse {
    /**
     * False means the title shows no weather, whatever weather holds.
     */
    public boolean enabled;
    public Weather weather;

    public static class Weather {
        public String weather_logo_url;
        public String lowTmp;
        public String highTmp;
        /** The weather page opened from the title. */
        public String h5_share_url;
    }
}
