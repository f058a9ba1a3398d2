/*
 * Holds a stamp, a state and a name; two states match only when all three are equal.
 */
package com.zenrivio.vsmandroid;

class ObjectState {
	private long stamp;
	private int state;
	private String name;
	
	public Integer getState() { return state; }
	public void setState(Integer v) { state = v; }
	public boolean matches(ObjectState rhs) {
		return rhs != null && stamp == rhs.stamp &&
			state == rhs.state && name.compareTo(rhs.name) == 0;
	}
}
