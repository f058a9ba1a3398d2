/*
 * Lists the kinds of data that can be backed up, each with a numeric type code, a label resource,
 * a content URI and the columns used for change hashing. getBackupType maps a code back to a
 * constant, and toString(Context) and adjustName give its label. getHashString builds a comparison
 * string from a cursor row. For CONTACTS it also adds phones, organizations and contact methods
 * through getCustomContactsHashString and getHashComponent.
 */
package com.ixsarix.backup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.MediaStore;

import com.zenrivio.resources.R;
import com.ixsarix.utils.DebugUtils;

public enum DataTypes {
	
	/**
	 * Codes are not in declaration order (CONTACTS2 is 8 and is declared third), so mnType, not
	 * ordinal(), is the value to store or compare.
	 */
	SMS (0, R.string.ws_sms, Uri.parse("content://sms"), new String[]{"_id", "date"}),
	CONTACTS (1, R.string.ws_contacts, Contacts.People.CONTENT_URI, new String[]{"_id", "name", "notes"}),
	CONTACTS2 (8, R.string.ws_contacts, Uri.parse(""), new String[]{}),
	APPTS (2, R.string.ws_appts, null, new String[]{}),
	CALL_LOGS (3, R.string.ws_call_logs, CallLog.Calls.CONTENT_URI, new String[]{"_id", "date"}),
	
	PHOTOS (4, R.string.ws_photos, MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[]{"_id", "date_added", "date_modified"}),
	PHOTOS_MC (5, R.string.ws_photos, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new String[]{"_id", "date_added", "date_modified"}),
	VIDEOS (6, R.string.ws_videos, MediaStore.Video.Media.INTERNAL_CONTENT_URI,new String[]{"_id", "date_added", "date_modified"}),
	VIDEOS_MC (7, R.string.ws_videos, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,new String[]{"_id", "date_added", "date_modified"});
	public Uri mUri;
	/**
	 * The columns meant as the projection for getHashString; for CONTACTS _id comes first, which
	 * getCustomContactsHashString reads as the person id.
	 */
	public String mstrColsForHash[];
	public int mnType;
	private int nameResId;
    public static final String TAG = "DataTypes";
	
	DataTypes(int nType, int resId, Uri uri, String[] strColuns) {
		mnType = nType;
		mUri = uri;
		mstrColsForHash = strColuns;
		nameResId = resId;
	}

	public static DataTypes getBackupType(int nType) {
		DataTypes type = null;
		// Only codes 0 to 7 are mapped; any other code, 8 included, returns null.
		switch(nType) {
		case 0: type = SMS; break;
		case 1: type = CONTACTS; break;
		case 2: type = APPTS; break;
		case 3: type = CALL_LOGS; break;
        case 4: type = PHOTOS; break;
		case 5: type = PHOTOS_MC; break;
		case 6: type = VIDEOS; break;
		case 7: type = VIDEOS_MC; break;
		}
		return type;
	}

	/**
	 * Returns the 'name' string of the Enum object with a trailing 's' removed
	 * if 'cursorCountFlag' is 1.
	 * @param cursorCountFlag
	 * 		1 to drop the trailing 's' from the name
	 * @return user defined type String 
	 */
	public String adjustName(Context context, int cursorCountFlag) {
		String item = toString(context);
		// Example: a label Contacts with flag 1 becomes Contact; any other flag, or a label not
		// ending in lowercase s, is returned unchanged.
		if(cursorCountFlag==1 && item.endsWith("s")){
			item = item.substring(0,item.length()-1); 
		}
        DebugUtils.DebugLog("Datatypes ... ", "item name String returned : " + item);
		return item;
	}
	
	/** 
	 * Builds the hash part made of the contact's phones, organizations and contact methods.
	 * @param context
	 * @param cursor cursor positioned on the contact, its first column being the contact id
	 * @return
	 */
	protected String getCustomContactsHashString( Context context, Cursor cursor ){
		// Column 0 of the current row must hold the person id, because all three queries below
		// filter on it.
		int contactId = cursor.getInt(0);

		String[] phoneColumns = new String[] {
				Contacts.Phones._ID,
                Contacts.PhonesColumns.NUMBER,
                Contacts.PhonesColumns.TYPE,
                Contacts.PhonesColumns.ISPRIMARY,
		};

		String[] organizationColums = new String[] {
				Contacts.Organizations._ID,
                Contacts.OrganizationColumns.COMPANY,
                Contacts.OrganizationColumns.TITLE,
                Contacts.OrganizationColumns.ISPRIMARY,
        };

        String[] addressColumns = new String[] {
                Contacts.ContactMethods._ID,
                Contacts.ContactMethodsColumns.TYPE,
                Contacts.ContactMethodsColumns.DATA,};
		
		
		StringBuilder builder = new StringBuilder(50);
		builder.append(getHashComponent(context, Contacts.Phones.CONTENT_URI, Contacts.Phones.PERSON_ID + "=" + contactId, phoneColumns));
		builder.append(getHashComponent(context, Contacts.Organizations.CONTENT_URI, Contacts.Organizations.PERSON_ID + "=" + contactId, organizationColums));
		builder.append(getHashComponent(context, Contacts.ContactMethods.CONTENT_URI, Contacts.ContactMethods.PERSON_ID + "=" + contactId, addressColumns));
	
		// info only lists the projected column names for the debug log and has no effect on the
		// result.
		String info = "";
		for( String o : phoneColumns ){ info = info + o + " ";}
		for( String o : organizationColums ){ info = info + o + " ";}
		for( String o : addressColumns ){ info = info + o + " ";}		
		DebugUtils.DebugLog("DataTypes", "Info = " + info);

		return builder.toString();		
	}
	
	public String getHashComponent( Context context, Uri uri, String whereClause, String[] cols ) {
		// Rows come in provider order because no sort order is given, and each row's non-null
		// columns are appended with no separator, so the resulting text depends on that order.
		Cursor cursor = context.getContentResolver().query(uri, cols, whereClause, null, null);
		
		StringBuilder builder = new StringBuilder(30);
		int nCols = cursor.getColumnCount();
		
		for( cursor.moveToFirst(); ! cursor.isAfterLast(); cursor.moveToNext() ){
			for( int j=0; j< nCols; j++ ) {

				if( !cursor.isNull( j ) ){
					builder.append(cursor.getString(j));
				}			
			}
		}
		cursor.close();
		return builder.toString();	
	}
	
	public String getHashString( Context context, Cursor c ) {
		int nCols = c.getColumnCount();
		StringBuilder sbHash = new StringBuilder(30);
		for(int i=0; i<nCols; i++)
		{
			// Every column is appended, and StringBuilder writes a null value as the text null.
			sbHash.append(c.getString(i));
		}
		
		// Only CONTACTS adds the related rows; every other type hashes the row alone.
		if( this == CONTACTS ){
			sbHash.append( getCustomContactsHashString( context, c ) );
		}
		
		return sbHash.toString();
	}
	
	
    
    /**
     * getType : function to get the type of the corresponding Enum type
     *
     * @return : integer value returned 
     */
    public int getType() {
        return mnType;
    }
    
    /**
     * toString : function to obtain corresponding string value
     *
     * @return : String value returned
     *
     */
	public String toString(Context context) {
		
		// This is an overload that takes a Context; the enum's own toString() still returns the
		// constant name.
		return context.getString(nameResId);
	}
}
