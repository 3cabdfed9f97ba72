/*
 * Base class whose startCleaning hook does nothing unless a subclass overrides it.
 */
package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

/**
 *
 * 清理.
 *
 */
public class Cleaning {
    protected void startCleaning() {
    }
}
