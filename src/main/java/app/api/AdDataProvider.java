package app.api;

/**
 * The data provider handed to the ad SDK in its start configuration.
 */
public class AdDataProvider {
}
