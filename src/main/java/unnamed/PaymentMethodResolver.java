/*
 * Maps a code string to a CodedType by testing fourteen known constants in a fixed order and
 * returning the first whose code equals the input. When none match, it builds a new CodedType from
 * the code through ofUnknown. Matching uses String.equals, so it is exact and case-sensitive.
 * serializer hands out one shared serializer for these values.
 */
package unnamed;

public final class PaymentMethodResolver {
    public static CodedType ofUnknown(String code) {
        // Throws NullPointerException for a null code before anything is built.
        code.getClass();
        // Each call builds a new object, so two unknown results for the same code are separate
        // instances.
        return new CodedType(code, null, 6);
    }

    public static CodedType fromValue(String code) {
        // A null code fails here, before any constant is compared.
        code.getClass();
        // result always holds the candidate being tested; a match stops the chain with that
        // constant, and a miss overwrites it with the next candidate.
        CodedType result = CodedType.FIRST_KNOWN;
        // Called on code, so a constant whose code is null simply fails to match; "Card" does not
        // match "card".
        boolean matchesFirst = code.equals(result.code);
        // found only decides whether the next level runs and is set again at every level.
        boolean found;
        if (matchesFirst) {
            found = true;
        } else {
            found = false;
        }

        if (!found) {
            // For an input equal to SECOND_KNOWN's code, the first test fails, result becomes
            // SECOND_KNOWN, the test matches, and every deeper block is skipped.
            result = CodedType.SECOND_KNOWN;
            boolean matchesSecond = code.equals(result.code);
            if (matchesSecond) {
                found = true;
            } else {
                found = false;
            }

            // Each nested level runs only when every earlier constant has failed, so if two
            // constants shared a code, the earlier one would always win.
            if (!found) {
                result = CodedType.THIRD_KNOWN;
                boolean matchesThird = code.equals(result.code);
                if (matchesThird) {
                    found = true;
                } else {
                    found = false;
                }

                if (!found) {
                    result = CodedType.FOURTH_KNOWN;
                    boolean matchesFourth = code.equals(result.code);
                    if (matchesFourth) {
                        found = true;
                    } else {
                        found = false;
                    }

                    if (!found) {
                        result = CodedType.FIFTH_KNOWN;
                        boolean matchesFifth = code.equals(result.code);
                        if (matchesFifth) {
                            found = true;
                        } else {
                            found = false;
                        }

                        if (!found) {
                            result = CodedType.SIXTH_KNOWN;
                            boolean matchesSixth = code.equals(result.code);
                            if (matchesSixth) {
                                found = true;
                            } else {
                                found = false;
                            }

                            if (!found) {
                                result = CodedType.SEVENTH_KNOWN;
                                boolean matchesSeventh = code.equals(result.code);
                                if (matchesSeventh) {
                                    found = true;
                                } else {
                                    found = false;
                                }

                                if (!found) {
                                    // The order of the tests is the priority order; moving a
                                    // constant changes which one wins for a shared code.
                                    result = CodedType.EIGHTH_KNOWN;
                                    boolean matchesEighth = code.equals(result.code);
                                    if (matchesEighth) {
                                        found = true;
                                    } else {
                                        found = false;
                                    }

                                    if (!found) {
                                        result = CodedType.NINTH_KNOWN;
                                        boolean matchesNinth = code.equals(result.code);
                                        if (matchesNinth) {
                                            found = true;
                                        } else {
                                            found = false;
                                        }

                                        if (!found) {
                                            result = CodedType.TENTH_KNOWN;
                                            boolean matchesTenth = code.equals(result.code);
                                            if (matchesTenth) {
                                                found = true;
                                            } else {
                                                found = false;
                                            }

                                            if (!found) {
                                                result = CodedType.ELEVENTH_KNOWN;
                                                boolean matchesEleventh = code.equals(result.code);
                                                if (matchesEleventh) {
                                                    found = true;
                                                } else {
                                                    found = false;
                                                }

                                                if (!found) {
                                                    result = CodedType.TWELFTH_KNOWN;
                                                    boolean matchesTwelfth = code.equals(result.code);
                                                    if (matchesTwelfth) {
                                                        found = true;
                                                    } else {
                                                        found = false;
                                                    }

                                                    if (!found) {
                                                        result = CodedType.THIRTEENTH_KNOWN;
                                                        boolean matchesThirteenth = code.equals(result.code);
                                                        if (matchesThirteenth) {
                                                            found = true;
                                                        } else {
                                                            found = false;
                                                        }

                                                        if (!found) {
                                                            result = CodedType.FOURTEENTH_KNOWN;
                                                            boolean matchesFourteenth = code.equals(result.code);
                                                            if (matchesFourteenth) {
                                                                found = true;
                                                            } else {
                                                                found = false;
                                                            }

                                                            // An unmatched code reaches this point after all
                                                            // fourteen comparisons.
                                                            if (!found) {
                                                                // The only path that does not return one of the
                                                                // constants.
                                                                result = ofUnknown(code);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Never null: a matched constant had its code read without failing, and ofUnknown always
        // builds a new object.
        return result;
    }

    public final ValueSerializer serializer() {
        // Does not use any state of the receiver; every call returns the same INSTANCE.
        return CodedTypeSerializer.INSTANCE;
    }
}
