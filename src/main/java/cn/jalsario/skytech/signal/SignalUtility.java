/*
 * Holds the four-byte command the vehicle receives and edits it through native functions from the
 * SignalUtility library. Each public setter passes one byte to its native helper and stores the
 * returned byte back in the same slot, so a helper sees the result of the previous one.
 * buildSignal encrypts the whole array natively and turns the result into audio samples, which
 * SignalPlayer writes out. The array is shared static state, written by the setters and read by
 * buildSignal on the playback thread.
 */
package cn.jalsario.skytech.signal;

// Native vehicle command signal encoder
public class SignalUtility{

    /**
     * Byte 0 is written by gear and light, byte 1 by direction, byte 2 by speed, functionality and
     * channel, and byte 3 by the trim calls.
     */
    private static byte[] dataCommand = {
    	(byte) 0x00,
    	(byte) 0x00,
    	(byte) 0x00,
    	(byte) 0x20
    };//初始化默认发送数据

	static{
		// The library has to load before any native method runs; this block runs on first use of
		// the class, and a failed load makes that first use throw.
		System.loadLibrary("SignalUtility");//加载native库
		// Replaces the initial last byte with the value initAdjust writes, so the first built
		// signal matches a freshly reset trim.
		dataCommand[3] = 0x10;
	}

    private static native byte[] encryptSignal(byte[] txData);
    private static native short[] generateSignal(byte[] txData);
    private static native byte setFunctionality(byte payload, int index);
    private static native byte switchLight(byte payload);
    private static native byte resetFunctionality(byte payload);
    private static native byte gearChanged(byte payload, int gear);
    private static native byte adjReset(byte payload);
    private static native byte adjLeft(byte payload);
    private static native byte adjRight(byte payload);
    
    private static native byte directionFlagChanged(byte payload, int directionValue);
    private static native byte directionValueChanged(byte payload, int directionValue);
    private static native byte speedFlagChanged(byte payload, int speedValue);
    private static native byte speedValueChanged(byte payload, int speedValue);
    private static native byte aChannelChanged(byte payload);
    private static native byte bChannelChanged(byte payload);
    private static native byte cChannelChanged(byte payload);
    private static native byte carSelected(byte payload);
    private static native byte flySelected(byte payload);
    
    /**
     * reset the adjust byte to its default value
     */
    public static void initAdjust() {
    	// Writes the byte directly, without a native helper, unlike applyAdjustReset.
    	dataCommand[3] = 0x10;
    }
    
    /**
     * Set helicopter direction value and flag
     * @param directionValue
     */
    public static void setDirection(int directionValue) {
    	// The value goes in first and the flag second, each helper getting the byte the one before
    	// returned; the log in setDirectionAndSpeed shows the value as the low five bits and the
    	// flag as bit 5.
    	dataCommand[1] = directionValueChanged(dataCommand[1], directionValue);
        dataCommand[1] = directionFlagChanged(dataCommand[1], directionValue);
    }
    
    /**
     * Set helicopter speed value and flag
     * @param speedValue
     */
    public static void setSpeed(int speedValue) {
    	// Same order as setDirection, on byte 2; the functionality and channel setters also edit
    	// this byte, so any bits the speed helpers leave untouched survive.
    	dataCommand[2] = speedValueChanged(dataCommand[2], speedValue);
        dataCommand[2] = speedFlagChanged(dataCommand[2], speedValue);
    }
    
    /**
     * Set Helicopter Gear Value
     * @param gearValue
     */
    public static void setGear(int gearValue) {
    	dataCommand[0] = gearChanged(dataCommand[0], gearValue);
        // The log masks off the top bit of byte 0, the byte toggleLight also rewrites.
        System.out.println("Helicopter Gear Value = "+(dataCommand[0] & 0x7f));
    }
    
    /**
     * Switch on/off light
     */
    public static void toggleLight() {
    	// Light and gear share byte 0; the helper gets the current byte, so gear bits it does not
    	// touch are kept.
    	dataCommand[0] = switchLight(dataCommand[0]);
    }
    
    /**
     * set helicopter logic functionality value
     * @param bit
     */
    public static void setFunctionalityValue(int bit) {
    	dataCommand[2] = setFunctionality(dataCommand[2], bit);
    	// The log shows the low four bits of byte 2 after the change.
    	System.out.println("setFunctionality bit = "+(dataCommand[2] & 0xf));
    }
    
    /**
     * reload helicopter logic functionality values
     */
    public static void clearFunctionality() {
    	dataCommand[2] = resetFunctionality(dataCommand[2]);
    	System.out.println("ReSetFunctionality bit = "+(dataCommand[2] & 0xf));
    }
    
    /**
     * adjust to default position
     */
    public static void applyAdjustReset() {
    	// All three trim calls rewrite byte 3 from its current value through a native helper.
    	dataCommand[3] = adjReset(dataCommand[3]);
    }
    
    /**
     * adjust to left position
     */
    public static void applyAdjustLeft() {
    	dataCommand[3] = adjLeft(dataCommand[3]);
    }
    
    /**
     * adjust to right position
     */
    public static void applyAdjustRight() {
    	dataCommand[3] = adjRight(dataCommand[3]);
    }
    
    /**
     * set channel value A
     */
    public static void setChannelA() {
    	dataCommand[2] = aChannelChanged(dataCommand[2]);
    	// Masking with 0xc0 and shifting right by 6 prints bits 6 and 7 of byte 2 as a number from
    	// 0 to 3.
    	System.out.println("setChannelA bit = "+((dataCommand[2] & 0xc0) >>> 6));
    }
    
    /**
     * set channel value B
     */
    public static void setChannelB() {
    	dataCommand[2] = bChannelChanged(dataCommand[2]);
    	System.out.println("setChannelB bit = "+((dataCommand[2] & 0xc0) >>> 6));
    }
    
    /**
     * set channel value C
     */
    public static void setChannelC() {
    	dataCommand[2] = cChannelChanged(dataCommand[2]);
    	System.out.println("setChannelC bit = "+((dataCommand[2] & 0xc0) >>> 6));
    }
    
    /**
     * set helicopter direction and speed
     * @param speedValue
     * @param directionValue
     */
    public static void setDirectionAndSpeed(int speedValue, int directionValue) {
    	// Gives the same bytes as setDirection followed by setSpeed, logging each step; for
    	// example a stored byte 1 of 0x25 would print value 5 and flag 1.
    	dataCommand[1] = directionValueChanged(dataCommand[1], directionValue);
        System.out.println("Helicopter direction Value = "+(dataCommand[1] & 0x1f));
        dataCommand[1] = directionFlagChanged(dataCommand[1], directionValue);
        System.out.println("Helicopter direction flag = "+((dataCommand[1] & 0x20) >>> 5));
        
        dataCommand[2] = speedValueChanged(dataCommand[2], speedValue);
        System.out.println("Helicopter speed Value = "+(dataCommand[2] & 0x1f));
        dataCommand[2] = speedFlagChanged(dataCommand[2], speedValue);
        System.out.println("Helicopter speed flag = "+((dataCommand[2] & 0x20) >>> 5));
    }
    
    /**
     * build native signal
     * @return generated audio samples
     */
    public static short[] buildSignal() {
    	// The live array is passed in, so the signal encodes whatever the setters last stored.
    	byte[] nativeSignal = encryptSignal(dataCommand);
    	
    	return generateSignal(nativeSignal);
    }
    
}
