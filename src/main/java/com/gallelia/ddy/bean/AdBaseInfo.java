package com.gallelia.ddy.bean;

import java.io.Serializable;

/**
 * One advertisement of the App/Ads reply: where it shows (Position), its order (AdSort), how often
 * it may show (ShowNum, -1 for no limit) and what a tap does (JumpCommand, JumpParameter).
 */
public class AdBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int ID;
    public int Position;
    public int AdSort;
    public int ShowNum;
    public String Img;
    public String Title;
    public String AdDesc;
    public String JumpCommand;
    public String JumpParameter;
    public String From;

    public AdBaseInfo() {
    }

    public AdBaseInfo(AdBaseInfo info) {
        ID = info.ID;
        Position = info.Position;
        AdSort = info.AdSort;
        ShowNum = info.ShowNum;
        Img = info.Img;
        Title = info.Title;
        AdDesc = info.AdDesc;
        JumpCommand = info.JumpCommand;
        JumpParameter = info.JumpParameter;
        From = info.From;
    }
}
