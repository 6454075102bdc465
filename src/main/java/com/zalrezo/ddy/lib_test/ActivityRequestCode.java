/*
 * Defines five consecutive int constants, 1 to 5, each derived from the one before, so inserting
 * one shifts every later value.
 */
package com.zalrezo.ddy.lib_test;

public class ActivityRequestCode {

    public static final int RequestCode_Depoly = 1;
    public static final int RequestCode_ChooseGame = RequestCode_Depoly+1;
    public static final int RequestCode_Live = RequestCode_ChooseGame+1;
    public static final int RequestCode_OtherTest = RequestCode_Live+1;
    public static final int RequestCode_VisitDirFile = RequestCode_OtherTest+1;

}
