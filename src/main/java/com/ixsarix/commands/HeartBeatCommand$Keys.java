package com.ixsarix.commands;

/**
 * k carries the ENC_KEY configuration value with each heartbeat.
 */
public enum HeartBeatCommand$Keys {
	k;
}
