/*
 * Base interface returning a BidAdInfo; the other four ad interfaces extend it.
 */
package ads.bid;

public interface EcpmProvider {

    BidAdInfo getShowEcpm();
}
