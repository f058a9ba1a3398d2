package com.zenrivio.android.siteadvisor.service;

public final class R {
}
