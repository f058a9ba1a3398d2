/*
 * Mutable holder for a scan's progress and rate, both zero until set.
 */
package com.zenrivio.vsmandroid;

class ScanProgressData {
    private int progress;
    private double rate;

    public ScanProgressData() {
        super();
    }

    public int getProgress() {
        return this.progress;
    }

    public double getRate() {
        return rate;
    }

    public void setProgress(int prog) {
        this.progress = prog;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
