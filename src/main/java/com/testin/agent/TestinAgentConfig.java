package com.testin.agent;

import android.Manifest;

/**
 * What the agent collects and when it reports; the app sets it as Agent.config before starting the agent.
 * The collector's register reply may turn features off.
 */
public class TestinAgentConfig {
    /** Permissions the agent needs; init stops when one is missing. */
    public static String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE};

    private boolean openAPM = true;
    private boolean openEx = true;
    private boolean openCrash = true;
    private boolean collectNDKCrash = false;
    private boolean reportOnlyWifi = false;
    private boolean reportOnBack = true;
    private boolean openNetworkMonitor = true;

    public boolean isOpenCrash() {
        return openCrash;
    }

    public boolean isCollectNDKCrash() {
        return collectNDKCrash;
    }

    public boolean isReportOnlyWifi() {
        return reportOnlyWifi;
    }

    public void setOpenAPM(boolean openAPM) {
        this.openAPM = openAPM;
    }

    public void setOpenEx(boolean openEx) {
        this.openEx = openEx;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public void setReportOnlyWifi(boolean reportOnlyWifi) {
        this.reportOnlyWifi = reportOnlyWifi;
    }

    public void setReportOnBack(boolean reportOnBack) {
        this.reportOnBack = reportOnBack;
    }

    public void setOpenNetworkMonitor(boolean openNetworkMonitor) {
        this.openNetworkMonitor = openNetworkMonitor;
    }
}
