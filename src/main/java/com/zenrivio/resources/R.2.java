package com.zenrivio.resources;

public final class R {
}
