/*
 * An eCPM provider that also exposes destroy() for releasing the ad.
 */
package ads.bid;

public interface DestroyableEcpmAd extends EcpmProvider {

    void destroy();
}
