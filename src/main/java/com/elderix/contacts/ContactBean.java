package com.elderix.contacts;

/**
 * One mobile number of a contact; Gson writes it into the CONTACTS JSON.
 */
public class ContactBean {

    private String displayName;
    private String phoneNumber;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
