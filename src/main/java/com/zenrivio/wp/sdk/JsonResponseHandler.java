package com.zenrivio.wp.sdk;

/** 
 * Response handler for Siteadvisor ratings response JSON parser
 * 
 * Handles parsing and filling the WPURLRatingResult received from Siteadvisor
 */
final class JsonResponseHandler implements JsonHandler {
	// values kept on the stack for the element being parsed
	private static final byte UNKNOWN	= -1;
	private static final byte VERSION	= 1;
	private static final byte RESPONSE	= 2;
	private static final byte SCORE		= 3;
	private static final byte REDIRECT	= 4;
	private static final byte DOMAINS	= 5;
	private static final byte MHR		= 6;
	private static final byte DST		= 7;
	
	private JsonStreamParser	parser;
	private ParseStack		stack;
	private WPURLRatingResult 	result;
	
	// rating being currently processed
	private WPURLRating rating;
	
	JsonResponseHandler(final WPURLRatingResult result) {
		this.result = result;
		this.parser = new JsonStreamParser(this);
		this.stack 	= new ParseStack(8);
	}
		
	@Override
	public void beginObject() {
		if(RESPONSE == stack.peek()) {
			// the value of "response" holds the ratings keyed by url
			stack.push(DOMAINS);
		}
		else {
			//this could be the start of the entire response, so we can't do anything about it until we find out
			stack.push(UNKNOWN);
		}
	}

	@Override
	public void onDouble(double value) {
		
	}

	@Override
	public void onInt(int value) throws JsonParseException {
		
		if(SCORE == stack.peek()) {
			if(null != rating) {
				rating.setScore(value);
			}
		}
		else if(VERSION == stack.peek()) {
			// if we are version, we are expecting 1. (whole number)
			final int ver = value;
			if(1 != ver) {
				throw new JsonParseException("Bad response version");
			}
		}
	}	

	@Override
	public void onKey(String key) {
		
		// the nesting depth tells which object the key belongs to
		switch(stack.size()) {
		case 1:
			// at this state we either have version, redirUrl, or response 
			if(key.equals("version")) {
				stack.setTop(VERSION);
			}
			else if(key.equals("redirUrl")) {
				stack.setTop(REDIRECT);
			}
			else if(key.equals("response")) {
				stack.setTop(RESPONSE);				
			}
			else {
				stack.setTop(UNKNOWN);
			}
			
			break;
			
		case 2:
			// key naming a rated url
			if(DOMAINS == stack.peek()) {
				rating = result.getRating(key);
			}			
					
			break;
			
		case 3:
			// this can be dst, mhr, score or a key for category
			if(key.equals("score")) {
				stack.setTop(SCORE);
			}
			else if(key.equals("mhr")) {
				stack.setTop(MHR);
			}
			else if(key.equals("dst")) {
				stack.setTop(DST);
			}
			else {
				stack.setTop(UNKNOWN);
			}

			break;
		}
	}

	@Override
	public void onBoolean(boolean value) {
		
	}

	void parseChunk(byte[] data, int len) throws WPSDKException {
		try {
			parser.feed(data, len);
		}
		catch(JsonParseException ex) {
			throw new WPSDKException("Invalid response format: " + ex.getMessage());
		}
	}	
	
	@Override
	public void endObject() {
		stack.pop();
	}
	
	@Override
	public void onString(String value) throws JsonParseException {
		switch(stack.peek()) {
		
		case REDIRECT:
			result.setRedirectUrl(value);
			
			break;
			
		case VERSION:
			
			if(!value.equals("1")) {
				throw new JsonParseException("Bad response version");
			}
			
			break;
			
		case MHR:
			if(null != rating) {
				rating.setMhr(value);
			}
			
			break;
			
		case DST:
			if(null != rating) {
				rating.setDst(value);
			}
			
			break;
			
		default:
			
			break;
		
		}
	}

	@Override
	public void beginArray() {
		
	}

	@Override
	public void endArray() {
	}
}
