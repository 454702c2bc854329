/*
 * Compares a region of two strings with String.regionMatches after checking both for null;
 * ignoreCase selects the case-insensitive overload.
 */
package unnamed;

class RegionMatchesKt extends StringExtensionsBase {
    public static final boolean regionMatches(String receiver, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase)
 {
        NullChecks.checkParamNotNull(receiver, "$this$regionMatches");
        NullChecks.checkParamNotNull(other, "other");
        // Example: "Hello" and "help" at offset 0 with length 3 match only when ignoreCase is
        // true.
        if (!ignoreCase) {
            return receiver.regionMatches(thisOffset, other, otherOffset, length);
        }
        return receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
	}
}
