package com.ixsarix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.zenrivio.debug.Tracer;
import com.zenrivio.wsstorage.StateManager;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	private StringUtils(){
		;
	}
	/********************************************
	 *Method      : Replace
	 *Aguments    : aStr, strToReplace, newStr
	 *Description : Replaces the sub-string aInStr to the new sring nString, in the string aInStr
	 *Return      : String
	 ********************************************/
	public static String Replace(String aInStr, String aOldStr, String aNewStr){

		if((aInStr == null)||(aOldStr == null)||(aNewStr == null))
			return "";

		// local variable declarations
		int index;
		String newStr, restStr;

		// get the index where the old sub-string starts
		index = aInStr.indexOf(aOldStr);

		// replace every occurrence of the sub-string with the new sub-string
		while(index != -1){
			newStr = aInStr.substring(0, index) + aNewStr;
			restStr = aInStr.substring(index + aOldStr.length(), aInStr.length());
			aInStr = newStr + restStr;
			// continue searching after the inserted text
			index = aInStr.indexOf(aOldStr, newStr.length());
		}

		return aInStr;
	}

	/********************************************
	 *Method      : SplitString
	 *Aguments    : strToSplit, c_Ch
	 *Description : 
	 *Return      : Vector
	 ********************************************/
	public static Vector<String> SplitString(String strToSplit, char c_Ch){

		Vector<String> strVector = new Vector<String>(10);
		int startIndex = 0;
		int endIndex = strToSplit.indexOf(c_Ch);
		if(endIndex == -1){
			strVector.addElement(strToSplit);
		}

		while(endIndex != -1){
			String tempStr;
			tempStr = strToSplit.substring(startIndex, endIndex);
			strVector.addElement(tempStr);
			startIndex = endIndex + 1;
			endIndex = strToSplit.indexOf(c_Ch, startIndex);
			if(endIndex == -1){
				tempStr = strToSplit.substring(startIndex, strToSplit.length());
				strVector.addElement(tempStr);
			}
		}
		return strVector;
	}
	/********************************************
	 *Method      : applyBoldStylesToString
	 *Aguments    : TextView , incoming string
	 *Description : This method approves HTML styles like _b_ to enable the bold text
	 *Return      : Void
	 ********************************************/
	public static void applyBoldStylesToString(TextView view,String incomingDataString)
	{		

		StringBuilder strDescription = new StringBuilder(incomingDataString .length());
		String[] tokens = incomingDataString.split("_b_");
		int[] indices = new int[tokens.length];
		int index = 0;
		int start = 0;
		for(String token : tokens)
		{
			++index;
			if(index % 2 == 0){
				indices[index - 2] = strDescription.length();
				indices[index - 1] = strDescription.length() + token.length();	
			}
			strDescription.append(token);
		}	
		view.setText(strDescription.toString(), TextView.BufferType.SPANNABLE);
		Spannable s = (Spannable) view.getText();

		for (int pair = 0; pair < indices.length; pair+=2) {
			start = pair;
			if(start + 1 < indices.length){
				s.setSpan(new StyleSpan(Typeface.BOLD), indices[start], indices[start+ 1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}	
		}
	}

	/********************************************
	 *Method      : applyStylesToString
	 *Aguments    : TextView , incoming string
	 *Description : This method approves HTML styles like _b_ to enable the bold and italics text
	 *Return      : Void
	 ********************************************/
	public static void applyStylesToString(TextView view,String incomingDataString)
	{		

		StringBuilder strDescription = new StringBuilder(incomingDataString .length());
		String[] tokens = incomingDataString.split("_b_");
		int[] indices = new int[tokens.length];
		int index = 0;
		int start = 0;
		for(String token : tokens)
		{
			++index;
			if(index % 2 == 0){
				indices[index - 2] = strDescription.length();
				indices[index - 1] = strDescription.length() + token.length();	
			}
			strDescription.append(token);
		}	
		view.setText(strDescription.toString(), TextView.BufferType.SPANNABLE);
		Spannable s = (Spannable) view.getText();

		for (int pair = 0; pair < indices.length; pair+=2) {
			start = pair;
			if(start + 1 < indices.length){
				s.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), indices[start], indices[start+ 1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}	
		}
	}

	/********************************************
	 *Method      : byteArrayToString
	 *Aguments    : data
	 *Description : 
	 *Return      : String
	 ********************************************/
	public static String byteArrayToString(byte[] data){
		String str;
		try{
			if(data == null){
				str = "";
			} else{
				str = new String(data, "UTF-8");
			}
		} catch (Exception e){
			str = new String(data);
		}
		return str;
	}

	/********************************************
	 *Method      : convertIntegerToHex
	 *Aguments    : n
	 *Description : 
	 *Return      : char
	 ********************************************/         
	public static char convertIntegerToHex(int n) {

		char ch = '0';

		switch (n) {
		case 0:
			ch = '0';
			break;
		case 1:
			ch = '1';
			break;
		case 2:
			ch = '2';
			break;
		case 3:
			ch = '3';
			break;
		case 4:
			ch = '4';
			break;
		case 5:
			ch = '5';
			break;
		case 6:
			ch = '6';
			break;
		case 7:
			ch = '7';
			break;
		case 8:
			ch = '8';
			break;
		case 9:
			ch = '9';
			break;
		case 10:
			ch = 'A';
			break;
		case 11:
			ch = 'B';
			break;
		case 12:
			ch = 'C';
			break;
		case 13:
			ch = 'D';
			break;
		case 14:
			ch = 'E';
			break;
		case 15:
			ch = 'F';
			break;
		}

		return ch;
	}

	/********************************************
	 *Method      : equalsIgnoreCase
	 *Aguments    : s1,s2
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	/* Compares two string regardless of the case*/
	public static boolean equalsIgnoreCase(String s1, String s2){

		boolean isEqual = true;

		if((s1 == null) && (s2 == null))
			return isEqual;

		if((s1 == null) || (s2 == null)){
			isEqual = false;
		} else{
			if(!((s1.toLowerCase()).equals(s2.toLowerCase())))
				isEqual = false;
		}
		return isEqual;
	}

	/********************************************
	 *Method      : findEmptyLine
	 *Aguments    : buffer
	 *Description : Returns the index following the first '\n' in the string, or -1 if there is none.
	 *Return      : int
	 ********************************************/        
	public static int  findEmptyLine(String buffer){

		int index = 0;
		boolean emptyLineFound = false;

		while(!emptyLineFound){

			index = buffer.indexOf("\n", index);

			if(index == -1)//Search till we run out of '\n'
				return -1;

			while(buffer.charAt(index) == '\r'){
				index++;
			}

			if(buffer.charAt(index) == '\n'){
				index++;
				break;
			}else
				index++;
		}
		return index;
	}

	/********************************************
	 *Method      : fold
	 *Aguments    : s
	 *Description : 
	 *Return      : String
	 ********************************************/        
	public static String fold(String s){

		String[] lines = StringUtils.split(s, ",");

		StringBuffer sb = new StringBuffer();

		for(int nIndex=0; nIndex<lines.length; ++nIndex){

			if(nIndex == 0)
				sb.append(lines[nIndex] + (nIndex != lines.length - 1 ? "," : "") + "\r\n");
			else
				sb.append("\t" + lines[nIndex] + (nIndex != lines.length - 1 ? "," : "") + "\r\n");
		}
		return sb.toString();
	}

	/********************************************
	 *Method      : getBooleanValue
	 *Aguments    : s
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	public static boolean getBooleanValue(String s){

		boolean value;

		if((s != null) && (!s.equals("")) && (equalsIgnoreCase(s,"TRUE")))
			value = true;
		else
			value = false;

		return value;
	}

	/********************************************
	 *Method      : getFirstToken
	 *Aguments    : s
	 *Description : 
	 *Return      : String
	 ********************************************/        
	public static String getFirstToken(String s){

		String firstToken = "";

		if(s.indexOf(" ") != -1){
			int i;
			i = s.indexOf(" ");
			firstToken = s.substring(0,i);
		}else
			firstToken = s;

		return firstToken;
	}

	/********************************************
	 *Method      : getStringArray
	 *Aguments    : v
	 *Description : 
	 *Return      : String[]
	 ********************************************/        
	public static String[] getStringArray(Vector<String> v){

		if(v == null)
			return null;
		String[] dest = new String[v.size()];

		for(int i = 0; i < v.size(); i++)

			dest[i] = v.elementAt(i);
		return dest;
	}

	/********************************************
	 *Method      : invertString
	 *Aguments    : s
	 *Description : This method is used to invert a string.
	 *Return      : String
	 ********************************************/        
	public static String invertString(String s) {
		String invertStr = "";
		for(int i=s.length()-1; i != -1; i--)
			invertStr = invertStr + s.charAt(i);
		return invertStr;
	}

	/********************************************
	 *Method      : isASCII
	 *Aguments    : input
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	public static boolean isASCII(final String input){
		if (null != input){
			for (int i = 0; i < input.length(); i++)
				if (input.charAt(i) < 0 || input.charAt(i) > 127)
					return false;
			return true;
		} else 
			return true;
	}

	/********************************************
	 *Method      : isNullOrEmpty
	 *Aguments    : value
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	public static boolean isNullOrEmpty(String value) {    
		return (value == null || value.trim().equals(""));
	}

	/********************************************
	 *Method      : isValidDataString
	 *Aguments    : s
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	/*
	 * This method is used to validate a Data String.
	 * */
	public static boolean isValidDataString(String s){
		boolean status;
		if(s.indexOf("~") != -1){
			status = false;
		} else{
			status = true;
		}
		return status;
	}

	/********************************************
	 *Method      : isValidEmailString
	 *Aguments    : emailId
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	/** ********************************************************
	 * Method Name :  isValidEmailString 
	 * Parameters  : String 
	 * Purpose     : This method is used to validate an e-mail id.
	 **********************************************************/
	public static boolean isValidEmailString(String emailId){

		boolean patternMatches = false;
		int emailIdLength = emailId.length();

		if(emailIdLength > 49)
			return patternMatches;

		Pattern pattern = Pattern.compile("^[a-zA-Z0-9_/']+([\\.\\'-][\\..\\'-]?\\w+)*(\\-)?@\\w+([\\.\\'-]?\\w+)*\\.(\\w{2}|(com|net|org|edu|int|mil|gov|arpa|biz|aero|name|coop|info|pro|museum|mobi|asia|jobs|cat))$",Pattern.CASE_INSENSITIVE);

		Matcher matcher = pattern.matcher(emailId);
		patternMatches = matcher.matches();


		if(patternMatches == false){
			return false;
		} else{
			return true;
		}

	}

	/********************************************
	 *Method      : isValidMCCString
	 *Aguments    : value
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	public static boolean isValidMCCString(String value) {
		String mccFormat = "^\\d{1,}([,]\\d{1,})*$";      
		return Pattern.matches(mccFormat, value);
	}

	/********************************************
	 *Method      : isValidPasswordString
	 *Aguments    : value
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	public static boolean isValidPasswordString(String value) {
		// Should contain at least 8 characters.
		// Should contain at least one number.
		// Should contain at least one alphabet.
		String passWordFormat ="^.*(?=.{8,32})(?=.*[a-zA-Z])(?=.*\\d).*$";
		return Pattern.matches(passWordFormat, value);
	}

	/********************************************
	 *Method      : isValidSubKeyString
	 *Aguments    : value
	 *Description : 
	 *Return      : boolean
	 ********************************************/        
	/*
	 * This method checks that the value is a single alphanumeric character.
	 * */
	public static boolean isValidSubKeyString(String value) {
		String subKeyStringFormat ="[a-zA-Z0-9]";
		return Pattern.matches(subKeyStringFormat, value);
	}

	/********************************************
	 *Method      : join
	 *Aguments    : val, delimiter
	 *Description : This method returns the string by joinnig the string array elements by separtor.
	 *Return      : String
	 ********************************************/        
	public static String join(String[] val, String delimiter) {
		StringBuffer destStr = new StringBuffer(val[0]);
		 for (int index = 1, len = val.length; index < len; ++index) {
			 destStr.append(delimiter).append(val[index]);
		 }

		 return destStr.toString();
	}

	/********************************************
	 *Method      : populateExpiryString
	 *Aguments    : final Context context, final int[] messageResId,
                                                 final boolean showMessage,final long daysTillExpiry
	 *Description : Builds the expiry message from the resource matching the days till expiry.
	 *Return      : String
	 ********************************************/        
	public static String populateExpiryString(
			final Context context, final int[] messageResId,
			final boolean showMessage, final long daysTillExpiry) {
		int resId;
		if (showMessage) {
			resId = messageResId[3];
		} else if (daysTillExpiry > 1) {
			// Anything more than 1 day, we show days
			resId = messageResId[0];
		} else if (daysTillExpiry <= 0) {
			// Expired, expires today, all show same
			resId = messageResId[2];
		} else {
			// Only 1 day left, so we show only 1 day
			resId = messageResId[1];
		}
		String formattedString = context.getString(resId);
		
		formattedString = populateResourceString(formattedString, new String[] { StateManager.getInstance(context).getAppName(), String.valueOf(daysTillExpiry) });
		return formattedString;
	}

	/********************************************
	 *Method      : populateResourceString
	 *Aguments    : String formatedString, String[] keyValues
	 *Description : To populate the resource by using key-value pairs
	 *Return      : String
	 ********************************************/        
	/**
	 * To populate the resource by using key-value pairs
	 * 
	 * @param formattedString
	 * @param keyValues
	 * @return formated string
	 */
	public static String populateResourceString(String formattedString, String[] keyValues) {
		try{
		if (keyValues != null) {
			// Search for the '{' from the position 0
			int fromIndex = 0;
			int counter = 0;
			int arrayIndex = 0;
			StringBuffer sb = new StringBuffer(100);

			fromIndex = formattedString.indexOf('{', fromIndex);
			while (fromIndex != -1) {
				sb.append(formattedString.substring(
						counter, fromIndex));
				try {
					arrayIndex = Integer.parseInt(formattedString.substring(
							fromIndex + 1, fromIndex + 2));
					sb.append(keyValues[arrayIndex]);
				} catch (IndexOutOfBoundsException iobe) {
					sb.append(formattedString.substring(fromIndex,
							fromIndex + 3));
				} catch (NumberFormatException nfe) {
					sb.append('{');
					counter = fromIndex + 1;
					fromIndex = formattedString.indexOf('{', counter);
					continue;
				}

				counter = fromIndex + 3;
				++fromIndex;
				fromIndex = formattedString.indexOf('{', fromIndex);
			}

			String finalString = null;

			sb.append(
					formattedString.substring(
							counter,
							formattedString.length()));
			finalString = sb.toString();
			Tracer.d(LOG_TAG, "Final String: " + finalString);
			formattedString = finalString;
		} 	
		}
		catch (Exception e) {
			Tracer.d(LOG_TAG, "Exception e: " + e.getMessage());
		}
		

		return formattedString;
	}

	/********************************************
	 *Method      : removeBackslashes
	 *Aguments    : s
	 *Description : This method removes the backslashes
	 *Return      : String
	 ********************************************/        
	public static String removeBackslashes(String s){

		if(s == null)
			return null;

		StringBuffer buf = new StringBuffer();
		buf.append(s);

		for(int i=buf.length() - 1; i >= 0; --i)
			if(buf.charAt(i) == '\\')
				buf.deleteCharAt(i);

		return buf.toString();
	}

	/********************************************
	 *Method      : removeBlanks
	 *Aguments    : s
	 *Description : 
	 *Return      : String
	 ********************************************/        
	public static String removeBlanks(String s){

		if(s == null)
			return null;

		StringBuffer buf = new StringBuffer();
		buf.append(s);

		for(int i=buf.length() - 1; i >= 0; --i)
			if(buf.charAt(i) == ' ')
				buf.deleteCharAt(i);

		return buf.toString();
	}

	/********************************************
	 *Method      : split
	 *Aguments    : string, delim
	 *Description : This method is used to seperate a string based on delimeters provided
	 *Return      : String[]
	 ********************************************/        
	public static String[] split (String string, String separators) {
		// Figure out where the separators are located
		// This Vector holds the separator indices
		Vector<Integer> sepLocations = new Vector<Integer> (10);
		int strLen = string.length();

		for (int i=0; i < strLen; i++)
			if (separators.indexOf (string.charAt(i)) != -1)
				sepLocations.addElement (new Integer(i));

		// Separate out the string based on the separator locations
		int numTokens = sepLocations.size();
		String [] strArray = new String [numTokens + 1];
		if (numTokens == 0) {
			strArray[0] = string;
		}
		else {
			int limit;
			int start = 0;

			// First token
			limit = sepLocations.elementAt (0).intValue();
			strArray[0] = string.substring (start, limit);

			// Mid tokens
			for (int i=1; i < numTokens; i++) {
				start = limit + 1;
				limit = sepLocations.elementAt (i).intValue();
				strArray[i] = string.substring (start, limit);
			}

			// Last one
			start = limit + 1;
			limit = string.length();
			if (start < limit)
				strArray [numTokens] = string.substring (start, limit);
			else
				strArray [numTokens] = "";
		}

		return strArray;
	}

	/********************************************
	 *Method      : trim
	 *Aguments    : oriStr, trimChar
	 *Description : This method is used to trim the input strings
	 *Return      : String
	 ********************************************/        
	public static String trim(String oriStr, char trimChar) {
		int beginIdx = 0;
		int endIdx = -1;

		endIdx = oriStr.length()-1;

		while (oriStr.charAt(beginIdx) == trimChar) {
			if (beginIdx >= endIdx)
				return "";
			beginIdx++;
		}

		while (oriStr.charAt(endIdx) == trimChar) {
			if (endIdx <= beginIdx)
				return "";
			endIdx--;
		}

		return oriStr.substring(beginIdx, endIdx+1);
	}
	
	private static final String LOG_TAG = "StringUtils";
}
