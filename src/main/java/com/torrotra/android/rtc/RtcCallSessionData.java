/*
 * Holds the title, status and info text shown for a call; getAvatar always returns null, and isIM
 * is a public flag with no getter here.
 */
package com.torrotra.android.rtc;

import android.graphics.Bitmap;

public class RtcCallSessionData
{
    private String info;
    public String status;
    public String title;
    public boolean isIM;

    public RtcCallSessionData(String title, String status, String info)
    {
        this.info = info;
        this.status = status;
        this.title = title;
    }

    public Bitmap getAvatar()
    {
        return null;
    }

    public String getInfo()
    {
        return info;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTitle()
    {
        return title;
    }
}
