/*
 * Parcelable value for an inline signup option: create, options and extra params, a save option, a
 * link configuration and user input. equals compares all six fields one by one, hashCode folds
 * them with a multiplier of 31, and toString lists them by name. writeToParcel writes them in a
 * fixed order, which any reader must follow. CREATOR is a bp5 built with 21.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinkInlineSignupOption
implements jn1 {
    public static final Parcelable.Creator<LinkInlineSignupOption> CREATOR;
    public final si7 extraParams;
    public final cu5 saveOption;
    public final ps5 linkConfiguration;
    public final ki7 createParams;
    public final hj7 optionsParams;
    public final jpa userInput;

    /**
     * optionsParams and extraParams may be null, since equals and hashCode handle null there;
     * hashCode dereferences the other four unconditionally, so they must not be null.
     */
    public LinkInlineSignupOption(ki7 createParams, hj7 optionsParams, si7 extraParams, cu5 saveOption, ps5 linkConfiguration, jpa userInput) {
        this.createParams = createParams;
        this.optionsParams = optionsParams;
        this.extraParams = extraParams;
        this.saveOption = saveOption;
        this.linkConfiguration = linkConfiguration;
        this.userInput = userInput;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LinkInlineSignupOption)) {
            return false;
        }
        LinkInlineSignupOption linkInlineSignupOption = (LinkInlineSignupOption)object;
        if (!lz4.r(this.createParams, linkInlineSignupOption.createParams)) {
            return false;
        }
        if (!lz4.r(this.optionsParams, linkInlineSignupOption.optionsParams)) {
            return false;
        }
        if (!lz4.r(this.extraParams, linkInlineSignupOption.extraParams)) {
            return false;
        }
        // saveOption is compared by identity, which suits the constant whose name() writeToParcel
        // stores.
        if (this.saveOption != linkInlineSignupOption.saveOption) {
            return false;
        }
        if (!lz4.r(this.linkConfiguration, linkInlineSignupOption.linkConfiguration)) {
            return false;
        }
        if (!lz4.r(this.userInput, linkInlineSignupOption.userInput)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Example: with createParams hashing to 1, null options and extras, save 2, configuration
        // 3 and input 4, the steps give 31, 961, 29791, 923583, 28631166 and finally 28631170.
        int n = this.createParams.hashCode() * 31;
        hj7 options = this.optionsParams;
        int n2 = 0;
        int n3 = options == null ? 0 : options.hashCode();
        n = (n + n3) * 31;
        si7 extras = this.extraParams;
        if (extras != null) {
            n2 = extras.hashCode();
        }
        n = (n + n2) * 31;
        n = (this.saveOption.hashCode() + n) * 31;
        n = (this.linkConfiguration.hashCode() + n) * 31;
        return this.userInput.hashCode() + n;
    }

    public final String toString() {
        ki7 source = this.createParams;
        hj7 options = this.optionsParams;
        si7 extras = this.extraParams;
        cu5 save = this.saveOption;
        ps5 configuration = this.linkConfiguration;
        jpa input = this.userInput;
        return "LinkInlineSignupConfirmationOption(createParams=" + source + ", optionsParams=" + options + ", extraParams=" + extras + ", saveOption=" + save + ", linkConfiguration=" + configuration + ", userInput=" + input + ")";
    }

    public final void writeToParcel(Parcel parcel, int n) {
        parcel.writeParcelable(this.createParams, n);
        parcel.writeParcelable(this.optionsParams, n);
        parcel.writeParcelable(this.extraParams, n);
        // The save option goes out as its constant name string, so reading it back depends on the
        // name, not the ordinal.
        parcel.writeString(this.saveOption.name());
        // The link configuration writes itself inline rather than through writeParcelable, so no
        // class name precedes its fields in the parcel.
        this.linkConfiguration.writeToParcel(parcel, n);
        parcel.writeParcelable(this.userInput, n);
    }

    static {
        bp5 creator = new bp5(21);
        CREATOR = creator;
    }
}
