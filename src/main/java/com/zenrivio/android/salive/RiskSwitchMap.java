/*
 * Maps each risk level's ordinal to a small case number (High to 1, Medium to 2, Minimal to 3),
 * leaving any other level at 0.
 */
package com.zenrivio.android.salive;

import com.zenrivio.wp.sdk.WPReputation;

/**
 * Lookup table from WPReputation risk levels to switch case indices.
 */
class RiskSwitchMap
{
	static final int[] riskCases = new int[WPReputation.Risk.values().length];

	static
	{
		// Each assignment is guarded separately, so a constant missing at run time leaves only its
		// own slot at 0.
		try
		{
			riskCases[WPReputation.Risk.High.ordinal()] = 1;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			riskCases[WPReputation.Risk.Medium.ordinal()] = 2;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			riskCases[WPReputation.Risk.Minimal.ordinal()] = 3;
		} catch (NoSuchFieldError e)
		{
		}
	}
}
