/*
 * Serializable holder for whether to show the day-welfare entrance, plus its two image strings.
 */
package com.gallelia.ddy.ui.welcome.bean;

import java.io.Serializable;

public class NewAndDayWelFareConfigInfo implements Serializable {

    public boolean IsShowDayWelFareEntrance;
    public String DayWelFareEntranceImg;
    public String DayWelFareCanGetImg;
}
