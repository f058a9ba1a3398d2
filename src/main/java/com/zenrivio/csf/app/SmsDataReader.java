/*
 * Adapts an InboxSms to the import model's DataReader, taking the number from its address and the
 * note from its person field.
 */
package com.zenrivio.csf.app;

class SmsDataReader implements AbsBWImportModel.DataReader {
	public String smsNumber(InboxSms sms) {
		return sms.mAddress;
	}

	public String smsPerson(InboxSms sms) {
		return sms.mPerson;
	}

	@Override
	public String getNote(Object data) {
		return smsPerson((InboxSms) data);
	}

	@Override
	public String getNumber(Object data) {
		return smsNumber((InboxSms) data);
	}
}
