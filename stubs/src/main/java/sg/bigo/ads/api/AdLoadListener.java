// Stand-in for the Bigo ads SDK: hears the load of an ad.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
