// Stand-in for the Bigo ads SDK: the player of a video ad.
package sg.bigo.ads.api;

public interface VideoController {
    void mute(boolean mute);
}
