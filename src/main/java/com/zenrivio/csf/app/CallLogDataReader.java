/*
 * Lets the import model read number and note from a call log entry; getNote and getNumber cast
 * their argument to CallLogStorage.CallLog, and the note is the entry's name.
 */
package com.zenrivio.csf.app;

import com.zenrivio.utils.phone.calllog.CallLogStorage;

class CallLogDataReader implements AbsBWImportModel.DataReader {
	
	CallLogDataReader() {
		
	}
	public String extractNumber(CallLogStorage.CallLog data) {
		return data.mNumber;
	}

	public String extractName(CallLogStorage.CallLog data) {
		return data.mName;
	}

	@Override
	public String getNote(Object data) {
		return extractName((CallLogStorage.CallLog)data);
	}

	@Override
	public String getNumber(Object data) {
		return extractNumber((CallLogStorage.CallLog)data);
	}
}
