/*
 * Immutable holder for captcha parameters, a publishable key and a product-usage set, with
 * equality, hashing and a readable string built from all three fields.
 */
package unnamed;

import java.util.Set;

public final class CaptchaArgs {
    public final CaptchaParams passiveCaptchaParams;
    public final String publishableKey;
    public final Set productUsage;

    public CaptchaArgs(CaptchaParams captchaParams, String publishableKey, Set productUsage) {
        // getClass() throws NullPointerException for a null captchaParams or productUsage, so both
        // are rejected before any field is set; publishableKey gets no such check.
        captchaParams.getClass();
        productUsage.getClass();
        this.passiveCaptchaParams = captchaParams;
        this.publishableKey = publishableKey;
        this.productUsage = productUsage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CaptchaArgs) && ObjectsUtil.areEqual(this.passiveCaptchaParams, ((CaptchaArgs) obj).passiveCaptchaParams) && this.publishableKey.equals(((CaptchaArgs) obj).publishableKey) && ObjectsUtil.areEqual(this.productUsage, ((CaptchaArgs) obj).productUsage);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields that equals compares, so two equal instances produce the same
        // hash.
        return this.productUsage.hashCode() + FragmentUtils.combineStringHash(this.passiveCaptchaParams.hashCode() * 31, 31, this.publishableKey);
    }

    @Override
    public final String toString() {
        return "Args(passiveCaptchaParams=" + this.passiveCaptchaParams + ", publishableKey=" + this.publishableKey + ", productUsage=" + this.productUsage + ")";
    }
}
