/*
 * Lists backup data categories, each paired with a fixed integer code.
 */
package com.ixsarix.taskScheduler;

enum BackupDataType {
	EMPTY(0), SMS(1), EMAIL(2), MEMORY_CARD(3), PHOTO(4), APPOINTMENTS(5), VIDEO(
			6), CONTACTS(7), CALL_LOGS(8);
	int value;

	private BackupDataType(int value) {
		this.value = value;
	}

}
