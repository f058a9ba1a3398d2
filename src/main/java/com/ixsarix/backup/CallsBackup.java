/*
 * Backs up the call log. Each pending row id is read again from the call-log provider and turned
 * into an XML Call record with the time, number, matched contact name, duration and a folder code.
 * When an unsafe-SIM time is set, calls made after it are skipped, and server ids are used as row
 * ids unchanged.
 */
package com.ixsarix.backup;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

public final class CallsBackup extends BaseBackup
{	
	public CallsBackup( Context context, ProgessDisplayer p )
	{
		super( context, p );
		
		dataType = DataTypes.CALL_LOGS;
	}
	
	/**
	 * createMetaData's projection. Each columnIndex must match the enum's declaration position,
	 * because allColumnNames builds the array in that order; address reads the provider's "number"
	 * column.
	 */
	public enum Columns
	{
		_id(0, "_id"), 
		date(1, "date"), 
		address(2, "number"), 
		duration(3, "duration"), 
		type(4, "type");
		
		Columns( int index, String colName )
		{
			columnIndex = index;
			columnName = colName;
		}
		
		@Override
		public String toString() 
		{
			return columnName;
		}
		
		static String[] allColumnNames()
		{
			int i = 0;
			String[] ret = new String[ Columns.values().length ];
			
			for( Columns column : Columns.values() )
			{
				ret[i++] = column.toString();
			}
			
			return ret;
		}
		
		int columnIndex;
		String columnName;
	}
	
	@Override
	int resolveItemId(int serverItemId) 
	{
		return serverItemId;
	}
	
	/**
	 * Returns null when the row no longer exists or falls after the cutoff, and backupData then
	 * skips that id.
	 */
	@Override
	public String createMetaData( int uniqueId  )
	{
		long debugCallDate = 0;
		String metaData = null;
		
		Cursor dataCursor = contentResolver.query(dataType.mUri, Columns.allColumnNames(), Columns._id.toString() + "=" + uniqueId, null, null );
		
		if( dataCursor != null )
		{
			if( dataCursor.moveToFirst() )
			{
				String dateString = (String) DateFormat.format(
						"MM/dd/yyyy kk:mm:ss", 
						dataCursor.getLong(Columns.date.columnIndex));
				
				debugCallDate = dataCursor.getLong(Columns.date.columnIndex);
				String address = dataCursor.getString(Columns.address.columnIndex); 
				int type = dataCursor.getInt(Columns.type.columnIndex);
							
				// Call types other than the three handled keep folder 1.
				int folder = 1; // Default folder for call type is inbox (received).
				switch( type )
				{
				case CallLog.Calls.INCOMING_TYPE:
					folder = 1;
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					folder = 2;
					break;
				case CallLog.Calls.MISSED_TYPE:
					folder = 3;
					break;
				}
				
				String name = "";
				
				if (address != null)
				{
					Cursor callerNameCursor;
					
					// Below SDK 5 the lookup goes through Contact, otherwise through Contact2; in
					// both cases column 0 of the first row is read as the name.
					if( PhoneUtils.getSDKVersion(context) < 5 )
					{
						callerNameCursor = Contact.getPersonNameCursor( contentResolver, address );
					}
					else
					{
						callerNameCursor = Contact2.getPersonNameCursor( contentResolver, address );
					}

					if( callerNameCursor != null )
					{
						
						if( callerNameCursor.moveToFirst() )
						{
							if( callerNameCursor.isNull(0) == false )
							{
								name = callerNameCursor.getString( 0 );
							}
						}
						
						callerNameCursor.close();
					}
				}
					
				metaData = buildCallXml(uniqueId, dateString
						, address, name, dataCursor.getInt(Columns.duration.columnIndex), folder);
			}
			dataCursor.close();
		}
		
		if( debugCallDate == 0 || unsafeSimInsertedTime == 0 ) return metaData; // No call date or no unsafe SIM time to compare against
		
		// Only calls strictly later than the cutoff are dropped; a call at exactly that time is
		// still sent.
		if( debugCallDate > unsafeSimInsertedTime )
		{
			metaData = null;
			DebugUtils.DebugLog( "CallsBackup", "call log is created after unsafe sim is inserted" );
		}
		
		return metaData;
	}
	
	/**
	 * Number and name are HTML-escaped; id, time, duration and folder are inserted as they are.
	 */
	private String buildCallXml(int id, String time, String phoneNumber, String callerName, int duration, int folder)
	{
		StringBuilder callBuilder = new StringBuilder( 100 );
		
		callBuilder.append("<Call>\n");
		callBuilder.append("<Id>").append( id ).append("</Id>\n");
		callBuilder.append("<Time>").append( time ).append("</Time>\n");
		callBuilder.append("<Number>").append( escapeXml( phoneNumber ) ).append("</Number>\n");
		callBuilder.append("<Name>").append( escapeXml( callerName ) ).append("</Name>\n");
		callBuilder.append("<Duration>").append( duration ).append("</Duration>\n");
		callBuilder.append("<Folder>").append( folder ).append("</Folder>\n");
		callBuilder.append("</Call>\n");
		
		return callBuilder.toString();
	}
	
	/**
	 * Returns null for null input; otherwise htmlEncode escapes characters such as <, >, & and
	 * quotes.
	 */
	private static String escapeXml( String text )
	{
		if( text == null )
		{
			return null;
		}
		
		return TextUtils.htmlEncode( text );
	}
}
