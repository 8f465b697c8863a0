// Stand-in for an ad bidding type (not served); it only types an unused field.
package com.vendor.ads;

public class Bidder {
}
