package com.example.chenxiang.mobilephonecleaning.batterymanager;

/**
 * Base class whose protected charging-time hook does nothing unless a subclass overrides it.
 */
public class PowerDuration{

    protected void getChargingTime(int status, boolean isAC){

    }
}
