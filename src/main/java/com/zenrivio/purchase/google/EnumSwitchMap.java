package com.zenrivio.purchase.google;

/**
 * Switch tables that map enum ordinals to case indices.
 */
class EnumSwitchMap {
	/**
	 * Indexed by PurchaseState ordinal; a slot left at 0 matches no case, so an unlisted state
	 * falls to the switch's default.
	 */
	static final int[] $SwitchMap$com$mcafee$purchase$google$BillingConsts$PurchaseState = new int[BillingConsts.PurchaseState.values().length];
	static final int[] $SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode;

	static {
		// Each assignment has its own try so a constant missing at run time only leaves its slot
		// at 0 instead of failing class initialization.
		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$PurchaseState[BillingConsts.PurchaseState.CANCELED
					.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$PurchaseState[BillingConsts.PurchaseState.REFUNDED
					.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$PurchaseState[BillingConsts.PurchaseState.PURCHASED
					.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		// Sized from values() so every ordinal has a slot; unlisted codes stay 0.
		$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode = new int[BillingConsts.ResponseCode.values().length];
		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode[BillingConsts.ResponseCode.RESULT_OK
					.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode[BillingConsts.ResponseCode.RESULT_USER_CANCELED
					.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode[BillingConsts.ResponseCode.RESULT_SERVICE_UNAVAILABLE
					.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode[BillingConsts.ResponseCode.RESULT_BILLING_UNAVAILABLE
					.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode[BillingConsts.ResponseCode.RESULT_ITEM_UNAVAILABLE
					.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			$SwitchMap$com$mcafee$purchase$google$BillingConsts$ResponseCode[BillingConsts.ResponseCode.RESULT_DEVELOPER_ERROR
					.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
