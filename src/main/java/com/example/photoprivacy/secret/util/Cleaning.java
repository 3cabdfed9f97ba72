package com.example.photoprivacy.secret.util;

/**
 *
 * 清理.
 *
 */
public class Cleaning {
    protected void startCleaning() {
    }
}
