// Stand-in for the ad SDK's bid info of a shown ad (the ad SDK is not served): the slot's id and
// one fixed price.
package adsdk;

import ads.bid.BidAdInfo;

public class ShowBidInfo extends BidAdInfo {

    static final String ECPM = "12.50";

    private final String slotId;

    public ShowBidInfo(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getEcpm() {
        return ECPM;
    }

    @Override
    public int getReqBiddingType() {
        return 0;
    }

    @Override
    public String getAbTestId() {
        return "";
    }
}
