/*
 * Decides whether a phone number is blocked by applying one selected rule number to a white list,
 * a black list and the contacts, after an optional check for empty numbers. The two static
 * factories pull the three list services from a FirewallFrame. They differ only in the direction
 * value, 1 or 2, that is passed to every white and black list match. Callers set the rule and
 * flags through the setters, then call shallBlock for each number; the getters expose the flags.
 */
package com.zenrivio.csf.frame;

import com.zenrivio.csf.core.CallFilterStrategy;
import com.zenrivio.csf.frame.FirewallFrame.Service;
import com.zenrivio.debug.DebugHelper;
import com.zenrivio.debug.Tracer;

/**
 *	Call filter strategy, incoming call filter or outgoing call filter.
 *	To define block strategy of incoming numbers; two parameters are required:
 *  1. filter rule; assign the action to numbers in different lists.
 *  2. incoming/outgoing switch; block incoming call numbers or outgoing call numbers.
 */
class NumberFilterStrategy implements CallFilterStrategy {
	public static final int FILTER_RULES_ALLOW_All = 0;
	public static final int FILTER_RULES_ALLOW_WHITELIST_CONTACTS = 1;
	public static final int FILTER_RULES_ALLOW_WHITELIST = 2;
	public static final int FILTER_RULES_BLOCK_BLACKLIST = 3;
	public static final int FILTER_RULES_BLOCK_All = 4;
	public static final int FILTER_RULES_CUSTOM = 5;

	/**
	 * Direction value passed to the white and black list lookups: 1 from the incoming factory, 2
	 * from the outgoing one.
	 */
	private final int filterType;

	private final WhiteListService whiteListService;
	private final BlackListService blackListService;
	private final ContactsListService contactsListService;

	private String logTag = "NumberFilterStrategy";

	/**
	 * Selects the switch branch in shallBlock and starts at 3, so only black-listed numbers are
	 * blocked until a rule is set. Values outside 0 to 4 block nothing beyond the empty-number
	 * check.
	 */
	private int filterRules = FILTER_RULES_BLOCK_BLACKLIST;

	/**
	 * block annoymous parties
	 */
	private boolean denyAnnoymousNumberFlag = true;

	/**
	 * permit roaming number
	 */
	private boolean permitNumberInRoamList = true;

	/**
	 * permit white list
	 */
	private boolean permitNumberInWhiteList = true;

	/**
	 * refuse black list
	 */
	private boolean denyNumberInBlackList = true;

	/**
	 * permit contacts
	 */
	private boolean permitNumberInContacts = true;

	/**
	 * but acceps not contacts
	 */
	private boolean permitNumberNotInContacts = false;

	protected NumberFilterStrategy(int filterType,
			WhiteListService whiteListService,
			BlackListService blackListService,
			ContactsListService contactsListService) {
		this.filterType = filterType;
		this.whiteListService = whiteListService;
		this.blackListService = blackListService;
		this.contactsListService = contactsListService;
	}

	/**
	 * All three services are acquired before construction, so an exception from any acquisition
	 * aborts creation and propagates to the caller.
	 */
	public static NumberFilterStrategy getInCallFilterStrategy(FirewallFrame context)
			throws Exception {
		WhiteListService whiteList = (WhiteListService) context
				.acquireService(Service.WhiteList);
		BlackListService blackList = (BlackListService) context
				.acquireService(Service.BlackList);
		ContactsListService contactsList = (ContactsListService) context
				.acquireService(Service.ContactsList);
		return new NumberFilterStrategy(1,
				whiteList, blackList, contactsList);
	}

	public static NumberFilterStrategy getOutCallFilterStrategy(FirewallFrame context)
			throws Exception {
		WhiteListService whiteList = (WhiteListService) context
			.acquireService(Service.WhiteList);
		BlackListService blackList = (BlackListService) context
			.acquireService(Service.BlackList);
		ContactsListService contactsList = (ContactsListService) context
			.acquireService(Service.ContactsList);
		return new NumberFilterStrategy(2,
				whiteList, blackList, contactsList);
	}

	boolean isDenyAnnoymousNumber() {
		return denyAnnoymousNumberFlag;
	}

	boolean isPermitNumberInRoamList() {
		return permitNumberInRoamList;
	}

	boolean isPermitNumberInWhiteList() {
		return permitNumberInWhiteList;
	}

	boolean isDenyNumberInBlackList() {
		return denyNumberInBlackList;
	}

	boolean isPermitNumberInContacts() {
		return permitNumberInContacts;
	}


	boolean isPermitNumberNotInContacts() {
		return permitNumberNotInContacts;
	}

	public void setDenyAnnoymousNumber(boolean denyAnnoymousNumberFlag) {
		this.denyAnnoymousNumberFlag = denyAnnoymousNumberFlag;
	}

	public void setDenyNumberInBlackList(boolean denyNumberInBlackList) {
		this.denyNumberInBlackList = denyNumberInBlackList;
	}

	public void setFilterRules(int filterRules) {
		this.filterRules = filterRules;
	}

	public void setPermitNumberInContacts(boolean permitNumberInContacts) {
		this.permitNumberInContacts = permitNumberInContacts;
	}

	public void setPermitNumberInRoamList(boolean permitNumberInRoamList) {
		this.permitNumberInRoamList = permitNumberInRoamList;
	}

	public void setPermitNumberInWhiteList(boolean permitNumberInWhiteList) {
		this.permitNumberInWhiteList = permitNumberInWhiteList;
	}

	public void setPermitNumberNotInContacts(boolean permitNumberNotInContacts) {
		this.permitNumberNotInContacts = permitNumberNotInContacts;
	}

	/**
	 * Returns true to block. With the empty-number check on, null or zero-length input is blocked
	 * before any rule is applied; with it off, such input reaches the selected rule unchanged.
	 */
	public boolean shallBlock(String number) {
		boolean block = false;
		if (denyAnnoymousNumberFlag) {
			if (number == null || number.length() == 0) {
				Tracer.d(logTag, "Annoymous number blocked");
				return true;
			}
		}

		// Rule 5 (custom) has no case: it falls to default and leaves the number unblocked.
		switch (filterRules) {
			case FILTER_RULES_ALLOW_All:
				block = false;
	
				break;
			case FILTER_RULES_ALLOW_WHITELIST_CONTACTS:
			case FILTER_RULES_ALLOW_WHITELIST:
				// Rules 1 and 2 start from blocked and unblock on a white list hit or an accepted
				// contact. Example: under rule 2 with contacts disabled, a white list miss leaves
				// block true and logs the trace, while rule 1 in the same case still checks
				// contacts.
				block = true;
				if (whiteListService.match(number, filterType)) {
					block = false;
				}
				else {
					// Contacts are consulted only after the white list misses: always under rule 1,
					// under rule 2 when the white list includes them. The break skips the
					// "not in white list" trace for a matching contact.
					if ((permitNumberInContacts || FILTER_RULES_ALLOW_WHITELIST_CONTACTS == filterRules)
							&& contactsListService.matchesContact(number)) {
						block = false;
						break;
					}
					Tracer.d(logTag, "White list: The number " + DebugHelper.maskString(number) + "is not in white list, blocked");
				}
				break;
			case FILTER_RULES_BLOCK_BLACKLIST:
				// Rule 3 consults only the black list; a miss returns false without checking the
				// white list or contacts.
				block = blackListService.match(number, filterType);
				if (block) {
					Tracer.d(logTag, "Black list:The number " + DebugHelper.maskString(number) + "is in block list, blocked");
				}
	
				break;
			case FILTER_RULES_BLOCK_All:
				// Rule 4 blocks every non-empty number, and empty ones too when the anonymous
				// check is off.
				block = true;
				Tracer.d(logTag, "Black all:The number " + DebugHelper.maskString(number) + " blocked");
				break;
				
			default:
				break;
		}
		return block;
	}
}
