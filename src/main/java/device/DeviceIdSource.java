package device;

/**
 * Makes sure a device id exists when there is no OAID.
 */
public interface DeviceIdSource {
    /**
     * Returns nothing; the resolved id is kept by the implementation.
     */
    void resolveDeviceId();
}
