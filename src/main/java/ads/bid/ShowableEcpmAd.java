/*
 * Extends EcpmProvider without adding any methods of its own.
 */
package ads.bid;

public interface ShowableEcpmAd extends EcpmProvider {
}
