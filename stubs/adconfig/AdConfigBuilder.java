// Stand-in for the ad mediation's slot settings (the ad SDK is not served): the fields the app
// sets. The stand-in reads none of them.
package adconfig;

import java.util.Map;

public class AdConfigBuilder {
    public float volume;
    public Map<String, Object> extras;
    public String customData;
    public float width;
    public float height;
}
