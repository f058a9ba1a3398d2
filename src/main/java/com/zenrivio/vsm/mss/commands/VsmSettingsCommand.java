/*
 * Synchronises four scan and update settings between command fields and the SETTINGS config. An
 * incoming command without an ack flag starts a low-priority SettingsApplyThread. That thread
 * first sends this same command back marked as an acknowledgement, then writes each present field
 * into the config. Each successful write fires a change event. In the other direction,
 * appendSettingToCommand reads one setting from the config and adds it as a field. The Keys enum
 * ties each field name to its config key and setting item.
 */
package com.zenrivio.vsm.mss.commands;

import android.content.Context;

import com.zenrivio.vsmandroid.SettingsBase;
import com.zenrivio.vsmandroid.VSMCfgParser;

/*
 * 	si		OssInterval
 * 	sa		OssScanAction
 * 	sc		OssScanCompress
 *  ui		OsuInterval
 */
public class VsmSettingsCommand extends VsmBaseCommand {
	
	public static final String TOKEN = "vsettings";
	public static final CommandCreator CREATOR = new VsmSettingsCommandCreator();
	
	public VsmSettingsCommand(Context ctx) {
		super(ctx, TOKEN);
	}
	
	public VsmSettingsCommand(Context ctx, int settingItem) {
		super(ctx, TOKEN);
		appendSettingToCommand(settingItem);
	}
	
	@Override
	public void execute() {
		
		// A missing "y" counts as 0, so settings are applied. A command whose "y" is 1, as set by
		// sendAck, is treated as an acknowledgement and ignored.
		if (1 != getField("y", 0)) {
			
			SettingsApplyThread thread = new SettingsApplyThread(this);

			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		}
	}
	
	final void sendAck() {
		
		// Adds "y" and "z" to this same command, so the acknowledgement sent back carries the
		// received setting fields too. applySettings only reads Keys fields, so these two extra
		// fields do not affect it.
		addAckField(true);
		send(null);
	}
	
	final void applySettings() {
	
		// Absent fields are skipped. A change event is fired only when setValue reports success;
		// for example, si="2" stores "3" under OssInterval and then signals item 301.
		for (Keys key : Keys.values()) {
				
			String value = getField(key, null);
			boolean result = false;
			
			if (value != null) {
				
				switch (key) {
				case si:
				case ui:
					result = VSMCfgParser.setValue(getApplicationContext(), 
													"SETTINGS", 
													key.getSettingKey(), 
													String.valueOf(SettingValues.parseInterval(value)));
					break;
				case sa:
					result = VSMCfgParser.setValue(getApplicationContext(), 
													"SETTINGS", 
													key.getSettingKey(), 
													String.valueOf(SettingValues.parseFlag(value)));
					break;
				case sc:
					result = VSMCfgParser.setValue(getApplicationContext(), 
													"SETTINGS", 
													key.getSettingKey(), 
													String.valueOf(SettingValues.parseBool(value)));
					break;
				}
				
				if (result) {
					SettingsBase.sendChangedEvent(getApplicationContext(), key.getSettingItem());
				}
			}
		}	
	}
	
	/**
	 * Linear search of the four Keys values; for example, 311 gives true and 302 gives false.
	 */
	public static boolean isSupportedSetting(int settingItem) {
		
		for (Keys key : Keys.values()) {
			if (key.getSettingItem() == settingItem) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns false when no key has the requested setting item, and the command is then left
	 * unchanged.
	 */
	public boolean appendSettingToCommand(int settingItem) {
		
		for (Keys key : Keys.values()) {
			if (key.getSettingItem() == settingItem) {
				
				switch (key) {
				case si:
				case ui:
					// When OssInterval or OsuInterval is unset, the default 1 formats to "0".
					addField(key, SettingValues.formatInterval(VSMCfgParser.getIntValue(getApplicationContext(),
							"SETTINGS", key.getSettingKey(), 1)));
					break;
				case sa:
					addField(key, SettingValues.formatFlag(VSMCfgParser.getIntValue(getApplicationContext(), 
																"SETTINGS", key.getSettingKey(), 0)));
					break;
				case sc:
					addField(key, SettingValues.formatBool(VSMCfgParser.getBoolValue(getApplicationContext(), 
							"SETTINGS", key.getSettingKey(), false)));
					break;
				default:
					return false;
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	public enum Keys {
		
		/**
		 * The constant name is the command field name, the string is the SETTINGS key, and the
		 * number is the setting item used for lookup and change events.
		 */
		si("OssInterval", 301),
		sa("OssScanAction", 308),
		sc("OssScanCompress", 311),
		ui("OsuInterval", 401);

		private final String settingKey;
		private final int settingItem;
		
		Keys(String settingKey, int settingItem) {
			this.settingKey = settingKey;
			this.settingItem = settingItem;
		}
		
		public int getSettingItem() {
			return settingItem;
		}
		
		public String getSettingKey() {
			return settingKey;
		}
	};
	
	
}
