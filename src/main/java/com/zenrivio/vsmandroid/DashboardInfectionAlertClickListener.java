/*
 * Click handler that opens the infection-alert screen by resolving its internal intent action
 * through InternalIntent against the dashboard's activity and starting the resulting intent.
 */
package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.view.View;

import com.zenrivio.app.InternalIntent;

class DashboardInfectionAlertClickListener implements View.OnClickListener {

    final VsmDashboard dashboard;

    DashboardInfectionAlertClickListener(VsmDashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void onClick(View v) {
        final String alertAction = "mcafee.intent.action.InfectionAlert";
        Intent intent = InternalIntent.get(dashboard.getActivity(), alertAction);
        dashboard.getActivity().startActivity(intent);
    }
}
