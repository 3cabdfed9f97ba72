package com.example.chenxiang.mobilephonecleaning.batterymanager;

public class TakeAPhoto extends PowerDuration
{
    /**
     * Overrides with public access, which widens the protected base method.
     */
    @Override
    public void getChargingTime(int status, boolean flag)
    {
    }
}
