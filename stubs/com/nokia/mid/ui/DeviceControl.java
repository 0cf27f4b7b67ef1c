/*
 * Stand-in for the phone's device control, which no registry serves: this host has no backlight,
 * so setting the lights does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
    public static void setLights(int num, int level)
    {
    }
}
