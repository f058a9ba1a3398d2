package com.zenrivio.csf.frame;

/**
 * Each constant pairs a feature URI with its component class. The frame creates components in this
 * declaration order and applies the license to each URI.
 */
public enum FirewallFrame$Service {
    InCallFilter("com.zenrivio.csf.incallfilter", InCallFilterService.class),
    OutCallFilter("com.zenrivio.csf.outcallfilter", OutgoingCallFirewallFilter.class),
    InSmsFilter("com.zenrivio.csf.insmsfilter", IncomingSmsFeature.class),
    InMMSFilter("com.zenrivio.csf.inmmsfilter", IncomingMmsFeature.class),
    WhiteList("com.zenrivio.csf.whitelist", WhiteListService.class),
    BlackList("com.zenrivio.csf.blacklist", BlackListService.class),
    ContactsList("com.zenrivio.csf.contacts", ContactsListService.class),
    KeywordList("com.zenrivio.csf.keywordlist", KeywordListFeature.class),
    CallLog("com.zenrivio.csf.calllog", CallLogService.class);
    
    private final Class<? extends FirewallComponent> serviceClass;
    private final String uri;

    private FirewallFrame$Service(String uri, Class<? extends FirewallComponent> serviceClass) {
        this.uri = uri;
        this.serviceClass = serviceClass;
    }

    /**
     * Each listed class needs an accessible no-argument constructor. Otherwise this throws
     * IllegalAccessException or InstantiationException.
     */
    final FirewallComponent createInstance() throws IllegalAccessException, InstantiationException {
        return this.serviceClass.newInstance();
    }

    public String getUri() {
        return this.uri;
    }
}
