// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
    /**
     * Unlike Audience Network's, carries no error code.
     */
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
