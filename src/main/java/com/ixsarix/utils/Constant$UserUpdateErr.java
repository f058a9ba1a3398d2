package com.ixsarix.utils;

public enum Constant$UserUpdateErr {
		None(0),
		DuplicateEmail(1),
		InvalidEmail(2),
		InvalidPin(3);

		/**
		 * Keep each code equal to the number getError maps to it when adding a value.
		 */
		int code;

		private Constant$UserUpdateErr(int code) {
			this.code = code;
		}
		
		/**
		 * Any number outside 0 to 3 yields None, so an unknown code reads the same as no error.
		 */
		public static Constant$UserUpdateErr getError(int errNo) {
			Constant$UserUpdateErr err = Constant$UserUpdateErr.None; 
			
			switch(errNo) {
			case 0:
				err = Constant$UserUpdateErr.None;
				break;
			case 1:
				err = Constant$UserUpdateErr.DuplicateEmail;
				break;
			case 2:
				err = Constant$UserUpdateErr.InvalidEmail;
				break;
			case 3:
				err = Constant$UserUpdateErr.InvalidPin;
				break;
			}	
			
			return err;
		}
	}
