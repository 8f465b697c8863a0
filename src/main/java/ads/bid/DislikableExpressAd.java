/*
 * An eCPM provider that also reports isExpress and hasDislike flags.
 */
package ads.bid;

public interface DislikableExpressAd extends EcpmProvider {

    boolean isExpress();
    boolean hasDislike();
}
