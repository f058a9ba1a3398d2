/*
 * Holds one LogData record, set once at construction, for subclasses such as CallLogItem.
 */
package com.zenrivio.csf.app;

import com.zenrivio.utils.log.LogData;

class LogDataHolder {
	protected final LogData data;

	public LogDataHolder(LogData data) {
		this.data = data;
	}

	public LogData getData() {
		return data;
	}
}
