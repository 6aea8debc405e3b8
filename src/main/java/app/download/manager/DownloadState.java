/*
 * Holds, in one type, the item lifecycle states, the e_WANT_ requests callers set for a worker to
 * act on, the error states, and the results returned by start.
 */
package app.download.manager;

public enum DownloadState {
    e_SUCCESS,
    e_NOTFOUND,
    e_INVALID_OPERATION,
    e_UNKNOWN_ERROR,
    e_WANT_STOP,
    e_WANT_START,
    e_WANT_PAUSE,
    e_WANT_RESUME,
    e_STOPPED,
    e_STARTED,
    e_PAUSED,
    e_WAITING,
    e_IN_PROGRESS,
    e_TRANSFERED,
    e_COMPLETED,
    e_URL_ERROR,
    e_CONNECTION_ERROR,
    e_REMOTE_ERROR,
    e_LOCAL_ERROR,
    e_NETWORK_ERROR,
    e_NOT_IMPLEMENTED,
    e_IDLE;

    /**
     * Needs the exact constant name, such as e_STOPPED; any other text throws
     * IllegalArgumentException.
     */
    public static DownloadState parse(String s) {
        return Enum.valueOf(DownloadState.class, s);
    }
}
