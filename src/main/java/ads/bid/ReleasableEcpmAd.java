/*
 * Same shape as DestroyableEcpmAd: an eCPM provider adding destroy().
 */
package ads.bid;

public interface ReleasableEcpmAd extends EcpmProvider {

    void destroy();
}
