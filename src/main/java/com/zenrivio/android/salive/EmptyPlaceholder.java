package com.zenrivio.android.salive;

/**
 * Empty class used as a placeholder object
 */
class EmptyPlaceholder {

}
