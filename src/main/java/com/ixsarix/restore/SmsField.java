/*
 * Six constants naming SMS fields; their ordinals follow declaration order.
 */
package com.ixsarix.restore;

enum SmsField {
	SMS,
	Id,
	Text,
	Date,
	Number,
	Folder
}
