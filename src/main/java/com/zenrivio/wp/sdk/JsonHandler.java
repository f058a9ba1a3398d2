package com.zenrivio.wp.sdk;

/** Event sink interface which uses JSON parser to dispatch events. */
interface JsonHandler {
	public void beginArray();
	public void endArray();
	public void beginObject();
	public void endObject();
	public void onString(final String value) throws JsonParseException;
	public void onBoolean(final boolean value);
	public void onInt(final int value) throws JsonParseException;
	public void onDouble(final double value);
	public void onKey(final String key);	
}
