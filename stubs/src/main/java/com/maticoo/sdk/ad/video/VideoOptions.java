// Stand-in for the zMaticoo ads SDK: how a native ad's video plays.
package com.maticoo.sdk.ad.video;

/**
 * Whether the video starts muted.
 */
public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public boolean isStartMuted() {
        return startMuted;
    }

    /**
     * Builds the options.
     */
    public static class Builder {
        private boolean startMuted;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
