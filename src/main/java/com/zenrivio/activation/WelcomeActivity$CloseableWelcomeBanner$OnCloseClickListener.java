package com.zenrivio.activation;

/**
 * Callback for a closeable welcome banner when its close image is tapped.
 */
public interface WelcomeActivity$CloseableWelcomeBanner$OnCloseClickListener {
            //Called when close button is clicked.
            public void onCloseClick();
}
