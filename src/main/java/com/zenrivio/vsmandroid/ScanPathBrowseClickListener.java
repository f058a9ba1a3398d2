/*
 * Browse-row click handler that opens FileExplorer starting at the root directory with file type
 * 2, for a result with request code 0 delivered to the preference's activity.
 */
package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.view.View;

import com.zenrivio.app.InternalIntent;

class ScanPathBrowseClickListener implements View.OnClickListener {

    final ScanPathAdapter adapter;

    ScanPathBrowseClickListener(ScanPathAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent fileExplorer = InternalIntent.get(adapter.preference.getContext(), FileExplorer.class);
        fileExplorer.putExtra("fileType", (byte) 2);
        fileExplorer.putExtra("startDir", "/");
        adapter.preference.activity.startActivityForResult(fileExplorer, 0);
    }
}
