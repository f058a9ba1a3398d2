/*
 * Parses JSON delivered in byte chunks and reports keys, strings, literals and container
 * boundaries to a JsonHandler, keeping its state between feed calls so a token may span chunks. A
 * state field and a stack of ARRAY, OBJECT and KEY markers track the position; KEY on top makes
 * the next quoted string a key. Characters collect in buffer until a quote or delimiter flushes
 * them.
 */
package com.zenrivio.wp.sdk;

/**
 * Simple JSON parser used by incremental processing (pull parsing)
 * of incoming chunks of data.
 * <br>Uses {@link JsonHandler} for all event handling.
 * <p>
 * Does not handle all the possible states of the parser machine
 * but just enough to be able to parse the rating response.
 */
final class JsonStreamParser {
	/**
	 * Expecting a value, a key or a closing bracket; whitespace is skipped.
	 */
	private static final int STREAM_BEGIN 	= 10;
	private static final int WAITING_COMMA 	= 13;
	
	private static final int WAITING_COLON	= 14;
	private static final int STRING_VALUE	= 11;
	private static final int NUMBER_VALUE	= 12;
	
	// markers kept on the stack for the enclosing element
	private static final byte ARRAY			= 97;
	/**
	 * Pushed above OBJECT whenever a key is expected, and popped when that key's closing quote
	 * arrives.
	 */
	private static final byte KEY			= 107;
	private static final byte OBJECT		= 111;
	
	private int 			state;
	private boolean			escaped;
	private int				utfPending;
	private int				utfCodePoint;
	
	private StringBuilder	buffer;
	private ParseStack		stack;
	private JsonHandler		handler;
	
	public JsonStreamParser(final JsonHandler handler) {
		this.handler = handler;
		reset();
	}
	
	private void clearBuffer() {
		if(buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}	
	}
	
	/**
	 * Decodes UTF-8 inside strings byte by byte: a lead byte sets how many continuation bytes
	 * follow, each continuation adds six bits, and the last one appends the code point; stray
	 * continuation bytes are dropped.
	 */
	private void appendUtf8(final int b) {
		escaped = false;
		if((b & 0xC0) == 0x80) {
			if(utfPending > 0) {
				utfCodePoint = (utfCodePoint << 6) | (b & 0x3F);
				if(--utfPending == 0) {
					buffer.appendCodePoint(utfCodePoint);
				}
			}
			return;
		}
		// Example: 'é' arrives as 0xC3 0xA9; 0xC3 sets utfPending to 1 and keeps 0xC3 & 0x1F =
		// 0x03, then 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
		utfPending = (b >= 0xF0) ? 3 : (b >= 0xE0) ? 2 : 1;
		utfCodePoint = b & (0x3F >> utfPending);
	}
	
	private void parseBytes(final byte data[], int len) throws JsonParseException {
		// Caps len at the array size so the loop cannot index past the end.
		if(data.length < len) {
			len = data.length;
		}
		
		for(int i = 0; i < len; ++i) {
			final char ch = (char) (data[i] & 0xFF);
			
			if(state == STRING_VALUE && ch >= 0x80) {
				appendUtf8(ch);
				continue;
			}
			
			switch(state) {
			
			case STREAM_BEGIN:
				switch(ch) {
				case '\n':
				case '\r':
				case '\t':
				case ' ':
					//ignore it and stay in the same state
					break;
					
				case '{':
					beginObject();
					break;
				
				case '[':
					beginArray();
					break;
				
				case ']':
					if(stack.peek() != ARRAY) {
						throw new JsonParseException("Unexpected symbol '" + ch +"' while expecting an array.");
					}
					
					endArray();
					break;
					
				// With KEY on top, the object closes right after '{' or a comma, as in "{}"; the
				// KEY marker is dropped first so that OBJECT is the one popped.
				case '}':
					switch(stack.peek()) {
					case OBJECT:
						endObject();
						break;
						
					case KEY:						
						stack.pop(); //remove it
						
						if(stack.peek() != OBJECT) {
							throw new JsonParseException("Unexpected symbol '" + ch +"'.");
						}
						
						endObject();
						break;
						
					default:
						throw new JsonParseException("Unexpected symbol '" + ch +"' while expecting a key.");
					}
					break;
					
				// Whether this is a key or a value is decided at the closing quote, by whether KEY
				// is on top.
				case '"':		
					state = STRING_VALUE;
					break;

				default:
					
					// Unquoted tokens (numbers, true, false, null) are buffered as a literal; they
					// are refused where a key is due.
					if(Character.isLetterOrDigit(ch) || (ch == '-') || (ch == '.')) {
						if(stack.peek() == KEY) {
							throw new JsonParseException("Found alphanumeric '" + ch + "' while expecting a key (string)");
						}
						
						buffer.append(ch);
						state = NUMBER_VALUE;
					}
					else {
						throw new JsonParseException("Unexpected symbol '" + ch + "' while expecting a new value");
					}
					
					break;	
				}
				break;
			
			case STRING_VALUE:
				switch(ch) {
				
				case '"':
					// After a backslash, a quote is kept as text instead of ending the string, and
					// a doubled backslash likewise yields a single one.
					if(escaped) {
						buffer.append(ch);
						escaped = false;						
					}
					else {		
						if(stack.peek() == KEY) {
							state = WAITING_COLON;
							// endKey pops KEY, so until the next comma any string in this object
							// is reported as a value.
							endKey();
						}
						else {
							endString();
							state = WAITING_COMMA;							
						}
					}
					break;
					
				case '\\':
					if(escaped) {
						buffer.append(ch);
						escaped = false;
					}
					else {
						escaped = true;
					}
					break;
					
				default:
					escaped = false;
					buffer.append(ch);
					break;
				}
				break;
				
			// A literal ends only at whitespace, ',', '}' or ']', so a literal that ends a chunk
			// stays buffered until a later chunk brings its terminator.
			case NUMBER_VALUE:
				switch(ch) {
				case '\n':
				case '\r':
				case '\t':
				case ' ':				
					endLiteral();
					state = WAITING_COMMA;					
					break;
					
				case ',':
					if(stack.peek() == OBJECT) {
						stack.push(KEY);
					}					
					
					endLiteral();
					
					state = STREAM_BEGIN;					
					break;
					
					
				case '}':
					endLiteral();
					endObject();
					state = WAITING_COMMA;					
					break;
				
					
				case ']':
					endLiteral();
					endArray();
					state = WAITING_COMMA;					
					break;
					
				default:
					if(Character.isLetterOrDigit(ch) || ch == '.' || ch == '-') {
						buffer.append(ch);
					}
					else {
						throw new JsonParseException("Unexpected symbol '" + ch + "' while expecting a digit/literal value");
					}
					break;
				}
				break;
				
			case WAITING_COMMA:
				switch(ch) {
				case '\n':
				case '\r':
				case '\t':
				case ' ':
					//ignore, stay in the same state
					break;
				
				case ']':
					endArray();
					break;
					
				case '}':
					endObject();
					break;
					
				case ',':
					if(stack.peek() == OBJECT) {
						stack.push(KEY);
					}
					state = STREAM_BEGIN;
					break;
					
				default:
					throw new JsonParseException("Unexpected symbol '"+ ch +"' while expecting end of value");
				}
				break;
				
				
			case WAITING_COLON:
				switch(ch) {
				case '\n':
				case '\r':
				case '\t':
				case ' ':
					//ignore, stay in the same state
					break;
					
				case ':':
					state = STREAM_BEGIN;
					break;
					
				default:
					throw new JsonParseException("Unexpected symbol '"+ ch +"' while expecting ':'");
				}
				break;
				
			default:
				throw new JsonParseException("Unexpected state '" + state +"' at '" + ch + "'");			
			}
		}		
	}
	
	private void endKey() {
		handler.onKey(buffer.toString());
		escaped = false;
		clearBuffer();
		stack.pop();
	}
	
	private void endString() throws JsonParseException {
		handler.onString(buffer.toString());
		escaped = false;
		clearBuffer();		
	}
	
	/**
	 * Tries true, false and null first, then int, then double: "42" gives onInt(42), "3000000000"
	 * overflows int and gives onDouble(3.0E9), and "abc" throws; null is reported as
	 * onString(null).
	 */
	private void endLiteral() throws JsonParseException {
		String val = buffer.toString();
		
		if(val.equals("true")) {
			handler.onBoolean(true);
		}
		else if(val.equals("false")) {
			handler.onBoolean(false);
		}
		else if(val.equals("null")) {
			handler.onString(null);
		}
		else {
			//check if it's an int
			try {
				int intval = Integer.valueOf(val);
				handler.onInt(intval);								
			}
			catch(NumberFormatException e1) {
				//if not, check if it's double
				try {
					double dval = Double.valueOf(val); 
					handler.onDouble(dval);
				}
				catch(NumberFormatException e2) {
					throw new JsonParseException("Can't convert literal value '" + val + "' to boolean, int or double");
				}
			}
		}
		
		clearBuffer();
	}
	
	private void beginObject() {
		stack.push(OBJECT);
		stack.push(KEY);
		handler.beginObject();		
	}	
	
	private void beginArray() {
		stack.push(ARRAY);
		handler.beginArray();
	}
	
	private void endObject() {
		stack.pop();
		handler.endObject();
	}
	
	private void endArray() {
		stack.pop();
		handler.endArray();
	}
	
	/**
	 * Drops any partial token and all nesting so the next byte starts a new document.
	 */
	public void reset() {
		state 	= STREAM_BEGIN;
		utfPending = 0;
		escaped = false;
		buffer	= new StringBuilder();
		stack	= new ParseStack(16);
	}
	
	/**
	 * Returns true when the marker stack is empty, as after the outermost container closes or
	 * before any bracket has been seen.
	 */
	public boolean feed(final byte data[], final int len) throws JsonParseException {			
		parseBytes(data, len);
		
		return stack.isEmpty();
	}	
}
