/* Stand-in for the roulette game module (com.zenvitec.buzzroulette): its reminder service notification's look. */
package com.zenvitec.buzzroulette;

public class BuzzRouletteNotificationServiceConfig {
    public String channelName;
    public String title;
    public String text;
    public Integer largeIconResourceId;
    public Integer smallIconResourceId;
}
