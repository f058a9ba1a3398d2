package com.zenrivio.csf.frame;

/**
 * Black/White List item
 */
public class BWItem 
{
	/**
	 * Match incoming call
	 */
	public static final int MASK_INCOMING_CALL    = 0x01;
	/**
	 * Match outgoing call
	 */
	public static final int MASK_OUTGOING_CALL    = 0x02;
	/**
	 * Match incoming SMS/MMS 
	 */
	public static final int MASK_INCOMING_SMS     = 0x04;
	/**
	 * Match any type of incomings.
	 */
	public static final int MASK_ALL              = 0xff;
	
	/**
	 * The postfix matching type.
	 */
	public static final int TYPE_POSTFIX          = 0x01;
	/**
	 * The prefix matching type.
	 */
	public static final int TYPE_PREFIX           = 0x02;
	/**
	 * The postfix range matching type. 
	 */
	public static final int TYPE_POSTFIX_RANGE    = 0x03;
	
	/**
	 * Unique identifier of this item.
	 */
	public long mId;
	/**
	 * Black/White phone number
	 */
	public String mNumber;
	/**
	 * For postfix range matching, it's the max phone Number. 
	 * For all other stuff, it's null. 
	 */
	public String mNumber2;
	/**
	 * The matching style.
	 * @see #TYPE_POSTFIX
	 * @see #TYPE_PREFIX
	 * @see #TYPE_POSTFIX_RANGE.
	 */
	public int    mType;
	/**
	 * The matching mask
	 * @see #MASK_ALL
	 * @see #MASK_INCOMING_CALL
	 * @see #MASK_INCOMING_SMS
	 * @see #MASK_OUTGOING_CALL
	 */
	public int    mMask;
	/**
	 * The blocking(creating) note.
	 */
	public String mNote;
	
	
	/**
	 * Identity is mId alone. Two items with the same id are equal even if their number, type or
	 * mask differ. Masks are bit flags that combine with OR, and MASK_ALL sets all eight low bits.
	 */
	@Override
	public boolean equals(Object o) {
		return (o != null) && (o instanceof BWItem) && 
			   (((BWItem)o).mId == this.mId);
	}
	
	/**
	 * Casting keeps the low 32 bits of mId. This agrees with equals(), since equal ids give equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		return (int)mId;
	}
	
	
	
}
