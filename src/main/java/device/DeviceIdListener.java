package device;

/**
 * Receives the OAID once it is known.
 */
public interface DeviceIdListener {
    /**
     * Called with the OAID once it has been read.
     */
    void onOaidObtained(String oaid);
}
