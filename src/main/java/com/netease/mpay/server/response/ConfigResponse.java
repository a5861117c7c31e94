/*
 * Holds a configuration reply as public fields that parsing code fills in directly. The
 * constructor assigns nothing, so any field left unfilled reads as false, 0, 0L or null. Apart
 * from the VIP offer and gameIcon, the fields are named only by type and a number.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

public class ConfigResponse extends BaseResponse {

	/**
	 * The numbers do not follow declaration order: stringValue1-3, intValue1 and longValue1-2 come
	 * last. Find a field by the code that reads or writes it, not by its index.
	 */
	public boolean  boolValue1 ; 
	public boolean boolValue2; 
	public String stringValue4; 
	public String stringValue5; 
	public String stringValue6; 
	/**
	 * This is a separate field from UserInfoResponse.gameIcon; the two classes are related only
	 * through BaseResponse.
	 */
	public String gameIcon; 
	public boolean boolValue3; 
	public String stringValue7; 
	public boolean boolValue4; 
	public int  intValue2 ; 
	public String stringValue8; 
	public long longValue3; 
	public boolean boolValue5; 
	public int intValue3; 
	public String stringValue9; 
	public boolean boolValue6; 
	public int intValue4 ; 
	public String stringValue10 ; 
	public boolean boolValue7; 
	public boolean boolValue8; 
	public String stringValue11 ; 
	public boolean boolValue9; 
	public boolean boolValue10; 
	public String stringValue12 ; 
	public boolean boolValue11; 
	public boolean boolValue12; 
	public boolean boolValue13; 
	public String stringValue13 ; 
	public int intValue5 ; 
	public int intValue6; 
	public boolean boolValue14; 
	public String stringValue14; 
	public boolean boolValue15; 
	public boolean boolValue16; 
	public String stringValue15; 
	public boolean boolValue17; 
	public boolean boolValue18; 
	public boolean boolValue19; 
	public String stringValue16; 
	public boolean boolValue20 ; 
	public boolean boolValue21 ; 
	public String stringValue17 ; 
	public boolean boolValue22; 
	public boolean boolValue23; 
	public String stringValue18 ; 
	public boolean boolValue24; 
	public boolean boolValue25 ; 
	public String stringValue19 ; 
	public boolean boolValue26; 
	public boolean boolValue27 ; 
	public String stringValue20 ; 
	public boolean boolValue28 ; 
	public String stringValue21 ; 
	public boolean boolValue29 ; 
	public String stringValue22 ; 
	public String stringValue23 ; 
	public boolean boolValue30 ; 
	public String stringValue24 ; 
	public int intValue7; 
	public int intValue8; 
	public boolean boolValue31; 
	public boolean boolValue32 ; 
	public boolean  boolValue33; 
	public String stringValue25 ; 
	public boolean boolValue34; 
	public long longValue4; 
	public int intValue9; 
	public boolean boolValue35; 
	public boolean boolValue36; 
	public boolean boolValue37 ; 
	public boolean boolValue38 ; 
	public boolean boolValue39 ; 
	public int intValue10 ; 
	public int intValue11; 
	public boolean boolValue40 ; 
	public int intValue12; 
	public long longValue5; 
	public long longValue6; 
	public long longValue7 ; 
	public String  stringValue1; 
	public int intValue1; 
	public String stringValue2 ; 
	public String stringValue3 ; 
	public long longValue1;
	public long longValue2; 

	// the VIP offer: whether it is on, its version, and how long it lasts in seconds
	public boolean vipEnabled;
	public int vipVersion;
	/**
	 * Declared as a long, so durations above Integer.MAX_VALUE still fit.
	 */
	public long vipDuration;

	public ConfigResponse() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
