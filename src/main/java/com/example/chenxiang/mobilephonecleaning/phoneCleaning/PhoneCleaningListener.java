package com.example.chenxiang.mobilephonecleaning.phoneCleaning;

/**
 * Told when cleaning of one kind starts.
 */
public interface PhoneCleaningListener {
    void startCleaning(int pos);
}
