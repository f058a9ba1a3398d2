package com.zenrivio.wp.sdk;

/**
 * Helper class to parse url reputation score into raw data. Gives result as level of risk, and if url
 * is considered to be phising site.
 */
public class WPReputation {
	WPReputation() {}
	
	public static enum ScoreRange {
		MinimalLow(0),
		MinimalHigh(14),
		UnverifiedLow(15),
		UnverifiedHigh(29),
		MediumLow(30),
		MediumHigh(49),
		HighLow(50),
		HighHigh(127);
		
		private final int score;
		
		private ScoreRange(int score) {
	        this.score = score;
	    }
		
		public int value() {
			return score;
		}
	};
	
	public static enum Risk {
		Minimal,
		Unverified,
		Medium,
		High;
	}
	
	/**
	 * Get the risk level for the given score.
	 * 
	 * @param score
	 * @return the risk level
	 */
	public static Risk getRiskLevel(int score) {
		int scoreAbs = score < ScoreRange.MinimalLow.value() ? -score : score;
		
		if (scoreAbs < ScoreRange.UnverifiedLow.value()) {
			return Risk.Minimal;
		}
		else if (scoreAbs < ScoreRange.MediumLow.value()) {
			return Risk.Unverified;
		}
		else if (scoreAbs < ScoreRange.HighLow.value()) {
			return Risk.Medium;
		}
		else {
			return Risk.High;
		}
	}
	
	/**
	 * Get whether or not the given score indicates that the url is a phishing site
	 * 
	 * @return true if url is phishing site
	 */
	public static boolean isPhishing(int score) {
		return score < 0;
	}
}
