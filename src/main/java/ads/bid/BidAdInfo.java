/*
 * Abstract base for bid ad data held in private string fields, a bidding-type int and an extras
 * map; subclasses supply the slot id, eCPM string, request bidding type and A/B test id.
 */
package ads.bid;

import java.util.HashMap;
import java.util.Map;

public abstract class BidAdInfo {

    private String hookKey;
    private String adType;
    private String zone;
    private String abTestId;
    private String queryText;
    private int biddingType;
    private String landingUrl;
    private String adUnitId;
    private String originId;
    private String slotName;
    private String bidMessage;
    private String jsonPayload;
    private String groupId;
    private String fallbackName;
    private String bidSource;
    private String creativeType;

    private Map<String, String> extras = new HashMap<>();

    public abstract String getSlotId();
    public abstract String getEcpm();
    public abstract int getReqBiddingType();
    public abstract String getAbTestId();
}
