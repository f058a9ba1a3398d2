package com.ixsarix.commands;

/**
 * Only f is read; its bits select the categories to wipe.
 */
public enum LightWipeCommand$Keys {
	/**
	 * Bit set of the data to wipe:
	 * 
	 * <ul>
	 * <li>0x1 SMS messages</li>
	 * <li>0x4 external storage</li>
	 * <li>0x8 photos</li>
	 * <li>0x10 appointments</li>
	 * <li>0x20 videos</li>
	 * <li>0x40 contacts</li>
	 * <li>0x80 call logs</li>
	 * <li>0x100 factory reset</li>
	 * </ul>
	 */
	f
}
