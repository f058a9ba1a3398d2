/*
 * Mutable holder for one named configuration value, kept as strings together with a type name that
 * is expected to match one of the Type constants.
 */
package com.zenrivio.wsstorage;

public class ConfigValue {
	public enum Type{INTEGER, STRING, BOOLEAN,LONG}; 

	private String name = null;
	private String value = null;
	private String valueType = null;
	public ConfigValue(String name, String value, String valueType){
		this.name = name;
		this.value = value;
		this.valueType = valueType;
	}
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Returns one of STRING, INTEGER, BOOLEAN, LONG
	 */
	public String getValueType() {
		return valueType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Accepts one of STRING, INTEGER, BOOLEAN, LONG
	 */
	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
	@Override
	public String toString() {
		// Returns only the raw value, so string concatenation shows the value without the name or
		// type.
		return value;
	}
}
