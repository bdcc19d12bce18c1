/*
 * Works out the running JVM's major version once, at class load, from the java.version property.
 * It tries a dotted version first, then leading digits, and uses 6 when neither gives a number.
 */
package unnamed;

public abstract class JavaMajorVersion {
    public static final int majorVersion;

    static {
        String property = System.getProperty("java.version");
        int parseDottedMajorVersion = parseDottedMajorVersion(property);
        if (parseDottedMajorVersion == -1) {
            parseDottedMajorVersion = getLeadingMajorVersionAnyFormat(property);
        }
        majorVersion = parseDottedMajorVersion == -1 ? 6 : parseDottedMajorVersion;
    }

    private static int getLeadingMajorVersionAnyFormat(String str) {
        int version;
        try {
            int length = str.length();
            StringBuilder builder = new StringBuilder();
            // Stops at the first non-digit, so "17-ea" gives 17. With no leading digit, the empty
            // string fails to parse and -1 is returned.
            for (int index = 0; index < length && Character.isDigit(str.charAt(index)); index++) {
                builder.append(str.charAt(index));
            }
            version = Integer.parseInt(builder.toString());
        } catch (NumberFormatException e) {
            version = -1;
        }
        return version;
    }

    private static int parseDottedMajorVersion(String str) {
        try {
            String[] parts = str.split("[._]", 3);
            int parseInt = Integer.parseInt(parts[0]);
            // A leading 1 means the old scheme: "1.8.0_292" splits into 1, 8 and 0_292 and yields
            // 8, while "11.0.2" yields 11.
            return (parseInt == 1 && parts.length > 1) ? Integer.parseInt(parts[1]) : parseInt;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
