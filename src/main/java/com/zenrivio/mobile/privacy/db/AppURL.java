/*
 * Holds one URL linked to an app with its reputation score, and derives a rating code either from
 * a rating letter or from the numeric score. Ordering puts higher scores first.
 */
package com.zenrivio.mobile.privacy.db;

import com.zenrivio.debug.Tracer;

public class AppURL implements Comparable<AppURL> {
	public static final float URL_REPUTATION_SCORE_UNKNOWN = -10001f;
	public static final float URL_REPUTATION_SCORE_NOURL = -10000f;

	public String name;
	public float score;
	public String rating_string;
	public int rating;

	public AppURL(String name, String rating_string, float score) {
		super();
		this.name = name;
		this.score = score;
		this.rating_string = rating_string;
		// An empty name means no URL regardless of score or letter. The name must not be null
		// because length() is called on it, and a letter, when present, takes precedence over the
		// score.
		if (name.length() == 0) {
			this.rating = AppScore.TSURL_REPUTATION_NOURL;
		} else {
			if (rating_string == null) {
				rating = getRating(this.score);
			} else {
				rating = getRating(rating_string);
			}
		}
	}

	public static int getRating(float value) {
		int result;
		// The UNKNOWN sentinel is tested first because it is also below -128 and would otherwise
		// map to NOURL. The other bands work as follows: a score of 20 gives GRAY and 50 gives
		// RED.
		if (value == URL_REPUTATION_SCORE_UNKNOWN) {
			result = AppScore.TSURL_REPUTATION_UNKNOWN;
		} else {
			if ((value < -128) || (value == URL_REPUTATION_SCORE_NOURL)) {
				result = AppScore.TSURL_REPUTATION_NOURL;
			} else {
				if (value < 15) {
					result = AppScore.TSURL_REPUTATION_GREEN;
				} else {
					if (value < 30) {
						result = AppScore.TSURL_REPUTATION_GRAY;
					} else {
						if (value < 50) {
							result = AppScore.TSURL_REPUTATION_YELLOW;
						} else {
							result = AppScore.TSURL_REPUTATION_RED;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Matching is exact and case-sensitive, so any other letter, such as lowercase g, falls back
	 * to GRAY.
	 */
	public static int getRating(String value) {
		int result;
		if (value.equals("G")) {
			result = AppScore.TSURL_REPUTATION_GREEN;
		} else {
			if (value.equals("U")) {
				result = AppScore.TSURL_REPUTATION_GRAY;
			} else {
				if (value.equals("Y")) {
					result = AppScore.TSURL_REPUTATION_YELLOW;
				} else {
					if (value.equals("R")) {
						result = AppScore.TSURL_REPUTATION_RED;
					} else {
						result = AppScore.TSURL_REPUTATION_GRAY;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int compareTo(AppURL cmp) {
		int result = 0;
		try {
			if (cmp != null) {
				if (score == cmp.score) {
					result = name.compareToIgnoreCase(cmp.name);
				} else {
					result = (score < cmp.score) ? 1 : -1;
				}
			}
		} catch (Exception e) {
			Tracer.d("AppURL", "*** AA Exception ***", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}

}
