package unnamed;

/**
 * The phone's identity, from its system properties.
 */
final class DeviceInfo {

    /**
     * Either property may be null on a phone that defines none.
     */
    protected static final String model = System.getProperty("microedition.platform");
    protected static final String platform = System.getProperty("microedition.profiles");

    /** The properties under which phone makers give the IMEI. */
    private static final String[] imeiKeys = { "phone.imei", "com.nokia.imei", "com.nokia.mid.imei",
            "com.sonyericsson.imei", "com.samsung.imei", "com.motorola.IMEI", "com.siemens.imei", "com.lge.imei" };

    /** The phone's IMEI, or null when it gives none. */
    protected final String getImei() {
        // Keys are tried in order, and the first non-empty value wins.
        for (int i = 0; i < imeiKeys.length; i++) {
            String imei = System.getProperty(imeiKeys[i]);
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        }
        return null;
    }
}
