// Stand-in for the Moloco SDK (public API): load, show, token and creation errors.
package com.moloco.sdk.publisher;

/**
 * An error of a load or show: its type and a description.
 */
public class MolocoAdError {
    private final ErrorType errorType;
    private final String description;

    MolocoAdError(ErrorType errorType, String description) {
        this.errorType = errorType;
        this.description = description;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * What went wrong, with a numeric code.
     */
    public enum ErrorType {
        SDK_INIT_ERROR(1000, "the SDK is not started"),
        AD_LOAD_FAILED(2000, "no ad for this bid response"),
        AD_SHOW_ERROR(3000, "the ad is not loaded"),
        AD_SHOW_ERROR_ALREADY_DISPLAYING(3001, "the ad was shown already");

        private final int errorCode;
        private final String description;

        ErrorType(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Why an ad object could not be created.
     */
    public enum AdCreateError {
        SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY(101, "the SDK is not started"),
        INVALID_AD_UNIT_ID(102, "the ad unit id is empty");

        private final int errorCode;
        private final String description;

        AdCreateError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }
}
