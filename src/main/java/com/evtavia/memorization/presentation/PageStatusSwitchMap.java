package com.evtavia.memorization.presentation;

import app.download.manager.DownloadState;

/**
 * Maps each download status to the case index used when switching over it.
 */
class PageStatusSwitchMap {
    /**
     * Indexed by DownloadState ordinal. Any status not assigned below keeps the value 0.
     */
    static final int[] DOWNLOAD_STATUS = new int[DownloadState.values().length];

    static {
        // Each assignment is guarded separately. A constant missing from DownloadState at run
        // time then leaves only its own slot at 0.
        try {
            DOWNLOAD_STATUS[DownloadState.e_COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DOWNLOAD_STATUS[DownloadState.e_CONNECTION_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DOWNLOAD_STATUS[DownloadState.e_LOCAL_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DOWNLOAD_STATUS[DownloadState.e_UNKNOWN_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DOWNLOAD_STATUS[DownloadState.e_NETWORK_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DOWNLOAD_STATUS[DownloadState.e_REMOTE_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DOWNLOAD_STATUS[DownloadState.e_URL_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
