/*
 * Holds an optional number, an optional text and optional JSON extras, with value equality over
 * all three. Extras are compared through JsonUtils.equalsJson, while hashCode records only whether
 * extras is present.
 */
package unnamed;

import org.json.JSONObject;

public final class NumericTextRecord {

    public static final Style2 DEFAULT_ITEM = Style2.DEFAULT;

    public Double numericValue;

    public String textValue;

    public JSONObject extras;

    /**
     * Equal only to an object of exactly this class. Number and text must both be null or be equal
     * by equals, and extras go through JsonUtils.equalsJson. Double.equals treats NaN as equal to
     * NaN and 0.0 as different from -0.0.
     */
    @Override
    public final boolean equals(Object oth) {
        if (this != oth) {
            if (oth != null) {
                Class cls = oth.getClass();
                if (NumericTextRecord.class == cls) {
                    NumericTextRecord numericTextRecord = (NumericTextRecord) oth;
                    Double d = this.numericValue;
                    Double d2 = numericTextRecord.numericValue;
                    if (d != null) {
                        if (!d.equals(d2)) {
                            return false;
                        }
                    } else if (d2 != null) {
                        return false;
                    }
                    String str = this.textValue;
                    String str2 = numericTextRecord.textValue;
                    if (str != null) {
                        if (!str.equals(str2)) {
                            return false;
                        }
                    } else if (str2 != null) {
                        return false;
                    }
                    JSONObject jSONObject = this.extras;
                    JSONObject jSONObject2 = numericTextRecord.extras;
                    if (jSONObject != null) {
                        if (JsonUtils.equalsJson(jSONObject, jSONObject2)) {
                            return true;
                        }
                    } else if (jSONObject2 == null) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields with factor 31, and 29791 is 31 cubed. Extras add only 1 when present
     * and 0 when absent, so the JSON content never changes the hash. With every field null the
     * result is (31*31)*29791 = 28629151.
     */
    @Override
    public final int hashCode() {
        Double d = this.numericValue;
        int hashCode = (d != null ? d.hashCode() : 0) + 31;
        String str = this.textValue;
        int hashCode2 = (hashCode * 31) + (str != null ? str.hashCode() : 0);
        JSONObject jSONObject = this.extras;
        return (hashCode2 * 29791) + (jSONObject != null ? 1 : 0);
    }
}
