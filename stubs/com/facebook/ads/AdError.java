package com.facebook.ads;

/** Stand-in for the ad network's SDK, which is not part of this project (see README): why a load failed. */
public class AdError {

    /**
     * Unlike the SDK's AdError, this carries no error code.
     */
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
