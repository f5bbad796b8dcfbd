/*
 * Contract pairing an integer percentage getter with a call that stops a notification.
 */
package com.studio.ex.battery.saver;

interface IBattery {
    int getPercent();
    void stopNotification();
}
