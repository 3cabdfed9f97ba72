package com.example.chenxiang.mobilephonecleaning.contacts;

/**
 * One backed-up contact: a name and one number (either may be null).
 */
public class Contacts {

    private String name;
    private String number;

    public Contacts(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
