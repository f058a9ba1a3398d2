package com.ixsarix.utils;

/**
 * Empty outer class for Constant.UserUpdateErr.
 */
public class Constant {

    public enum UserUpdateErr {
    		None(0),
    		DuplicateEmail(1),
    		InvalidEmail(2),
    		InvalidPin(3);

    		/**
    		 * Keep each code equal to the number getError maps to it when adding a value.
    		 */
    		int code;

    		private UserUpdateErr(int code) {
    			this.code = code;
    		}
		
    		/**
    		 * Any number outside 0 to 3 yields None, so an unknown code reads the same as no error.
    		 */
    		public static UserUpdateErr getError(int errNo) {
    			UserUpdateErr err = UserUpdateErr.None; 
			
    			switch(errNo) {
    			case 0:
    				err = UserUpdateErr.None;
    				break;
    			case 1:
    				err = UserUpdateErr.DuplicateEmail;
    				break;
    			case 2:
    				err = UserUpdateErr.InvalidEmail;
    				break;
    			case 3:
    				err = UserUpdateErr.InvalidPin;
    				break;
    			}	
			
    			return err;
    		}
    	}
}
