package com.zenrivio.activation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;

    /**
     * Inflates the welcome banner layout and forwards close taps to the listener given at
     * construction.
     */
    class WelcomeActivity$CloseableWelcomeBanner implements View.OnClickListener {
        protected final Context context;

        protected final View bannerView;
        protected final TextView welcomeText;
        protected final ImageView closeButton;
        protected final WelcomeActivity$CloseableWelcomeBanner$OnCloseClickListener closeListener;

        protected boolean closed = false;


        public WelcomeActivity$CloseableWelcomeBanner(Context context, WelcomeActivity$CloseableWelcomeBanner$OnCloseClickListener listener)
        {
            this.context = context;
            this.closeListener = listener;
            LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService("layout_inflater");

            bannerView = inflater.inflate(R.layout.welcome_success_banner, null);
            welcomeText = (TextView)  bannerView.findViewById(R.id.ws_welcome_text);
            closeButton = (ImageView) bannerView.findViewById(R.id.ws_welcome_close);
            // If the layout has no close image, no click listener is set and the banner cannot be
            // closed.
            if(null != closeButton)
                closeButton.setOnClickListener(this);

        }

        public View getBannerView()
        {
            return bannerView;
        }

        public void onClick(View view)
        {
                // closed is set before notifying, so the listener already sees the banner as
                // closed. A null listener throws here.
                closed = true;
                closeListener.onCloseClick();
        }

    }
