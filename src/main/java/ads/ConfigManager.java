package ads;

/**
 * The application's config manager. Its preferences are AdEventHandler.prefs.
 */
public class ConfigManager {
}
