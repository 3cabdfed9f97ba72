package com.example.chenxiang.mobilephonecleaning.batterymanager;

/**
 * Callback for one battery reading. All four values arrive together in a single call.
 */
public interface BatteryManagerLinster
{
    /**
     *
     * @param electricity   电量
     * @param status       电池状态
     * @param plugged      充电方式
     * @param isPresent    电池是否存在
     */
    void getChargingTime(int electricity,int status,int plugged,boolean isPresent);
}
