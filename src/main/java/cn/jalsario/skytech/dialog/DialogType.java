/*
 * Prompt kinds for PromptDialog; fromName turns unknown or null names into NOVALUE instead of
 * throwing.
 */
package cn.jalsario.skytech.dialog;

public enum DialogType {
	EXIT, NOPLUGIN, MAXVOLUME, NOVALUE;
	
	
	public static DialogType fromName (String value) {
		DialogType result;
		try {
			result = DialogType.valueOf(value);
		}
		catch (Exception e) {
			result= DialogType.NOVALUE;
		}
		
		return result;
	}
}
