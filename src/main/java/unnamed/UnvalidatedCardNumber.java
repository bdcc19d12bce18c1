/*
 * Card number as typed, with facts derived once in the constructor: the normalized text without
 * spaces and hyphens, its length, whether that length is 19, a six-character prefix, and whether
 * it passes the Luhn checksum. Equality, hashing and toString use only the raw denormalized text.
 * formatGrouped splits the normalized text into space-separated groups at positions looked up by
 * group size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class UnvalidatedCardNumber extends CardNumber {
    /**
     * Only these characters are dropped during normalization; letters and other symbols stay and
     * make the Luhn check fail.
     */
    public static final Set IGNORED_CHARS = ArrayHelpers.setOf(new Character[]{'-', ' '});
    public final String denormalized;
    public final boolean hasStandardLength;
    public final int length;
    public final String normalized;
    public final boolean passesLuhn;
    public final StringValue prefix;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UnvalidatedCardNumber)) {
            return false;
        }
        // Raw text is compared, so "4111 1111" and "4111-1111" are not equal although they
        // normalize alike.
        if (!ObjectsUtil.areEqual(this.denormalized, ((UnvalidatedCardNumber) object).denormalized)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.denormalized.hashCode();
    }

    @Override
    public final String toString() {
        return "Unvalidated(denormalized=" + this.denormalized + ")";
    }

    public UnvalidatedCardNumber(String denormalized) {
        super();
        this.denormalized = denormalized;
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < this.denormalized.length(); index++) {
            char character = this.denormalized.charAt(index);
            if (!IGNORED_CHARS.contains(Character.valueOf(character))) {
                builder.append(character);
            }
        }
        this.normalized = builder.toString();
        this.length = this.normalized.length();
        this.hasStandardLength = this.length == 19;
        StringValue stringValue = null;
        String iin = StringUtils.takePrefix(6, this.normalized);
        // Fewer than six normalized characters leave prefix null.
        if (iin.length() != 6) {
            iin = null;
        }
        if (iin != null) {
            stringValue = new StringValue(iin);
        }
        this.prefix = stringValue;
        // Luhn checksum: every second digit from the right is doubled; a non-digit fails the check
        boolean valid = false;
        int number = 0;
        boolean oddFromRight = true;
        int index = this.normalized.length() - 1;
        while (true) {
            // Worked case: "4111111111111111" sums eight undoubled 1s, seven doubled 1s (14) and
            // the leading 4 doubled to 8, for 30, so it passes. An empty normalized string ends
            // with sum 0 and also passes.
            if (-1 < index) {
                char character2 = this.normalized.charAt(index);
                if (Character.isDigit(character2)) {
                    int digit = Character.getNumericValue(character2);
                    if (!oddFromRight) {
                        digit *= 2;
                    }
                    oddFromRight = !oddFromRight;
                    // A doubled digit above 9 loses 9, the same as adding its two digits: 7
                    // doubles to 14, which counts as 5.
                    if (digit > 9) {
                        digit -= 9;
                    }
                    number += digit;
                    index--;
                } else {
                    break;
                }
            } else {
                if (number % 10 == 0) {
                    valid = true;
                }
                break;
            }
        }
        this.passesLuhn = valid;
    }

    public final String formatGrouped(int groupSize) {
        // groupSize is both the key for the space positions and the number of characters taken
        // from normalized; unknown sizes use DEFAULT_SPACE_POSITIONS.
        Set groupingsForGroupSize = (Set) CardNumber.SPACE_POSITIONS_BY_LENGTH.get(groupSize);
        if (groupingsForGroupSize == null) {
            groupingsForGroupSize = CardNumber.DEFAULT_SPACE_POSITIONS;
        }
        String maxNumberWithGivenLength = StringUtils.takePrefix(groupSize, this.normalized);
        String[] groups = new String[groupingsForGroupSize.size() + 1];
        int maxLen = maxNumberWithGivenLength.length();
        int leftIndex = 0;
        int leftInclusive = 0;
        Iterator it = IterableHelpers.sorted(IterableHelpers.toList((Iterable) groupingsForGroupSize)).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object el = it.next();
            int index = leftIndex + 1;
            if (leftIndex < 0) {
                CollectionHelpers.throwIndexOverflow();
                throw null;
            }
            // The group index is subtracted from each sorted position: with positions 4, 9 and 14
            // the cuts fall at 4, 8 and 12.
            int rightExclusive = ((Number) el).intValue() - leftIndex;
            // A cut at or past the end is skipped, leaving that slot null and the start of the
            // remainder unchanged.
            if (maxLen > rightExclusive) {
                groups[leftIndex] = maxNumberWithGivenLength.substring(leftInclusive, rightExclusive);
                leftInclusive = rightExclusive;
            }
            leftIndex = index;
        }
        int indexOfDefaultEl = 0;
        while (true) {
            if (indexOfDefaultEl < groups.length) {
                if (groups[indexOfDefaultEl] == null) {
                    break;
                }
                indexOfDefaultEl++;
            } else {
                indexOfDefaultEl = -1;
                break;
            }
        }
        // The first empty slot takes whatever is left after the last cut.
        if (indexOfDefaultEl != -1) {
            groups[indexOfDefaultEl] = maxNumberWithGivenLength.substring(leftInclusive);
        }
        ArrayList nonNullGroups = new ArrayList();
        for (int index2 = 0; index2 < groups.length; index2++) {
            String group = groups[index2];
            if (group == null) {
                // Groups are collected up to the first null slot. With positions 4, 9 and 14 and
                // 16 digits the result is "1234 5678 9012 3456"; with 6 digits it is "1234 56".
                break;
            }
            nonNullGroups.add(group);
        }
        return IterableHelpers.joinToString(nonNullGroups, " ", null, null, null, 62);
    }
}
