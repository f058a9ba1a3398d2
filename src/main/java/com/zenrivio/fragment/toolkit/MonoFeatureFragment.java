/*
 * Makes the fragment clickable exactly while it is enabled.
 */
package com.zenrivio.fragment.toolkit;

public class MonoFeatureFragment extends FeatureFragment {
    @Override
    protected void onEnabledChanged(final boolean enabled) {
        setClickable(enabled);
    }
}
