package com.example.chenxiang.mobilephonecleaning.batterymanager;

/**
 * Callback for one battery reading. All four values arrive together in a single call.
 */
public interface BatteryManagerLinster
{
    /**
     *
     * @param electricity   电量
     * @param hours        剩余小时
     * @param minutes      剩余分钟
     * @param isCharging   是否在充电
     */
    void getChargingTime(int electricity,int hours,int minutes,boolean isCharging);
}
