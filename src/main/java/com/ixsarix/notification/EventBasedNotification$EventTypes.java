package com.ixsarix.notification;

public enum EventBasedNotification$EventTypes {

    /**
     * Each constant carries a fixed lowercase name returned by getEventTypeName.
     */
    SMS_RECEIVED("sms_received"),
    SD_CARD_INSERTED("sdcard_inserted"),
    PACKAGE_ADDED("package_added"),
    CONTACT_ADDED("contact_added"),
    BROWSER_LAUNCHED("browser_launched");

    String eventName;

    EventBasedNotification$EventTypes(String eventName){
        this.eventName = eventName;
    }

    public String getEventTypeName(){
        return eventName;
    }
}
