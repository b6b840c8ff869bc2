/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.sigmob.windad;

public enum WindAdError {
    ERROR_SIGMOB_PLACEMENTID_EMPTY(600100, "placement id is empty");

    private final int code;
    private final String message;

    WindAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
