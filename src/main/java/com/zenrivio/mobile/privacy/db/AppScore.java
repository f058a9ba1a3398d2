/*
 * Scores an app's privacy risk from per-category access and transmit values plus a URL reputation
 * rating. Each category's raw score is its access times transmitScore, which is the sum of all
 * transmit values plus one. These raw scores add up to rawScoreTotal, which score() then offsets
 * by a large reputation term. The percent methods instead give each category's fraction of the
 * total access, weighted by its sensitivity when use_sensitivity_setting is set.
 */
package com.zenrivio.mobile.privacy.db;

public class AppScore {

	public static final int TSURL_REPUTATION_UNKNOWN = -1;
	public static final int TSURL_REPUTATION_NOURL = 0;
	public static final int TSURL_REPUTATION_GREEN = 1;
	public static final int TSURL_REPUTATION_GRAY = 2;
	public static final int TSURL_REPUTATION_YELLOW = 3;
	public static final int TSURL_REPUTATION_RED = 4;

	public static final float URL_REPUTATION_SCORE_GREEN = 0f;
	public static final float URL_REPUTATION_SCORE_GRAY = 1000f;
	public static final float URL_REPUTATION_SCORE_YELLOW = 50000f;
	public static final float URL_REPUTATION_SCORE_RED = 100000f;

	/**
	 * Holds one of the TSURL_REPUTATION_ codes; getReputationScore and isBadUrlReputation map it
	 * and treat any unlisted value like RED.
	 */
	public int reputation_rating = TSURL_REPUTATION_UNKNOWN;
	public float access_location = 0.0f;
	public float access_communication = 0.0f;
	public float access_contacts = 0.0f;
	public float access_accounts = 0.0f;
	public float access_calendar = 0.0f;
	public float access_device = 0.0f;
	public float transmit_location = 0.0f;;
	public float transmit_communication = 0.0f;
	public float transmit_contacts = 0.0f;
	public float transmit_accounts = 0.0f;
	public float transmit_calendar = 0.0f;
	public float transmit_device = 0.0f;
	/**
	 * Only read by weightedCategoryScore. When false, the sensitivity_ fields have no effect, and
	 * at their default of 100 they scale by exactly 1.
	 */
	public boolean use_sensitivity_setting = false;
	public int sensitivity_location = 100;
	public int sensitivity_communication = 100;
	public int sensitivity_contacts = 100;
	public int sensitivity_accounts = 100;
	public int sensitivity_calendar = 100;
	public int sensitivity_device = 100;

	public boolean hasTransmit() {
		boolean result = true;
		if (!((transmit_location + transmit_communication + transmit_contacts + transmit_accounts + transmit_calendar + transmit_device) > 0)) {
			result = false;
		}
		return result;
	}

	public boolean hasAccess() {
		boolean result = true;
		if (!((access_location + access_communication + access_contacts + access_accounts + access_calendar + access_device) > 0)) {
			result = false;
		}
		return result;
	}

	private float rawScoreTotal() {
		return locationScore() + communicationScore() + contactsScore() + accountsScore() + calendarScore() + deviceScore();
	}

	private float totalWeightedScore() {
		return weightedCategoryScore(access_location, sensitivity_location)
				+ weightedCategoryScore(access_communication, sensitivity_communication)
				+ weightedCategoryScore(access_contacts, sensitivity_contacts)
				+ weightedCategoryScore(access_accounts, sensitivity_accounts)
				+ weightedCategoryScore(access_calendar, sensitivity_calendar)
				+ weightedCategoryScore(access_device, sensitivity_device);
	}

	/**
	 * The added 1 keeps the multiplier at least 1 when nothing transmits (with non-negative
	 * values), so access alone still produces a score.
	 */
	public float transmitScore() {
		return (transmit_location + transmit_communication + transmit_contacts + transmit_accounts + transmit_calendar + transmit_device + 1);
	}

	private float rawCategoryScore(float access, float sensitivity) {
		float result = 0;
		float weight = transmitScore();
		result = access * weight;
		return result;
	}

	/**
	 * Because groupTotal is the summed access times the same transmitScore, that factor cancels
	 * and the result is this category's share of all access. With location 2, contacts 6 and the
	 * rest 0, location gives 0.25 and contacts 0.75, before the optional sensitivity/100 factor.
	 * Each call recomputes rawScoreTotal.
	 */
	private float weightedCategoryScore(float access, float sensitivity) {
		float result = 0;
		float groupTotal = rawScoreTotal(); // the total score across all Categories
		if (groupTotal > 0 && hasAccess()) { // this Category's slice of the total
			if (use_sensitivity_setting) {
				result = (access * transmitScore() / groupTotal) * (sensitivity / 100.0f);
			} else {
				result = (access * transmitScore() / groupTotal);
			}
		}
		return result;
	}

	/**
	 * Normalizes a weighted share by the sum of all six, giving a fraction from 0 to 1 rather than
	 * a 0-100 value; without sensitivity weighting that sum is 1 and this equals the share. With
	 * location 2 at sensitivity 100 and contacts 6 at 50, the weighted values 0.25 and 0.375 sum
	 * to 0.625, giving 0.4 and 0.6.
	 */
	private float rawScoreAsPercent(float access, float sensitivity) {
		float result = 0.0f;
		float total = totalWeightedScore();
		if (total > 0) {
			float partial = weightedCategoryScore(access, sensitivity);
			result = (partial / total);
		}
		return result;
	}

	/**
	 * Adds the reputation term to the summed access times transmitScore. Summed access 8 with a
	 * transmit total of 2 gives 8 times 3 = 24, and a YELLOW rating lifts it to 50024, so
	 * reputation dominates any ordering by score.
	 */
	public float score() {
		return rawScoreTotal() + getReputationScore();
	}

	public float locationScore() {
		return rawCategoryScore(access_location, sensitivity_location);
	}

	public float locationPercent() {
		return rawScoreAsPercent(access_location, sensitivity_location);
	}

	public float communicationScore() {
		return rawCategoryScore(access_communication, sensitivity_communication);
	}

	public float communicationPercent() {
		return rawScoreAsPercent(access_communication, sensitivity_communication);
	}

	public float contactsScore() {
		return rawCategoryScore(access_contacts, sensitivity_contacts);
	}

	public float contactsPercent() {
		return rawScoreAsPercent(access_contacts, sensitivity_contacts);
	}

	public float accountsScore() {
		return rawCategoryScore(access_accounts, sensitivity_accounts);
	}

	public float accountsPercent() {
		return rawScoreAsPercent(access_accounts, sensitivity_accounts);
	}

	public float calendarScore() {
		return rawCategoryScore(access_calendar, sensitivity_calendar);
	}

	public float calendarPercent() {
		return rawScoreAsPercent(access_calendar, sensitivity_calendar);
	}

	public float deviceScore() {
		return rawCategoryScore(access_device, sensitivity_device);
	}

	public float devicePercent() {
		return rawScoreAsPercent(access_device, sensitivity_device);
	}

	public float getReputationScore() {
		float result;
		switch (reputation_rating) {
		case TSURL_REPUTATION_UNKNOWN:
			result = URL_REPUTATION_SCORE_GRAY;
			break;
		case TSURL_REPUTATION_GRAY:
			result = URL_REPUTATION_SCORE_GRAY;
			break;
		case TSURL_REPUTATION_GREEN:
			result = URL_REPUTATION_SCORE_GREEN;
			break;
		case TSURL_REPUTATION_YELLOW:
			result = URL_REPUTATION_SCORE_YELLOW;
			break;
		case TSURL_REPUTATION_NOURL:
			result = URL_REPUTATION_SCORE_GREEN;
			break;
		default:
			result = URL_REPUTATION_SCORE_RED;
			break;
		}
		return result;
	}

	/**
	 * Only YELLOW, RED and unlisted codes count as bad; UNKNOWN is treated like GRAY both here and
	 * in getReputationScore.
	 */
	public boolean isBadUrlReputation() {
		boolean result;
		switch (reputation_rating) {
		case TSURL_REPUTATION_UNKNOWN:
		case TSURL_REPUTATION_GREEN:
		case TSURL_REPUTATION_GRAY:
		case TSURL_REPUTATION_NOURL:
			result = false;
			break;
		default:
			result = true;
			break;
		}
		return result;
	}

}
