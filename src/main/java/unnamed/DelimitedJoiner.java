/*
 * Joins added elements into one string with a prefix, a delimiter between elements and a suffix.
 * The builder is created on the first add or non-empty merge, so a joiner with no elements renders
 * as prefix plus suffix. The builder never stores the suffix: toString appends it, copies the text
 * and trims it off again, so more elements can follow.
 */
package unnamed;

/**
 * 带前缀、分隔符和后缀的字符串拼接器
 */
public final class DelimitedJoiner {
    private final String prefix;
    private final String delimiter;
    private final String suffix;
    private StringBuilder builder;
    private String emptyValue;

    public DelimitedJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        Preconditions.checkNotNull(prefix, "The prefix must not be null");
        Preconditions.checkNotNull(delimiter, "The delimiter must not be null");
        Preconditions.checkNotNull(suffix, "The suffix must not be null");
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        this.emptyValue = this.prefix + this.suffix;
    }

    private StringBuilder prepareBuilder() {
        if (builder != null) {
            builder.append(delimiter);
        } else {
            builder = new StringBuilder().append(prefix);
        }
        return builder;
    }

    public DelimitedJoiner add(CharSequence newElement) {
        prepareBuilder().append(newElement);
        return this;
    }

    public DelimitedJoiner merge(DelimitedJoiner other) {
        Preconditions.checkNotNull(other);
        StringBuilder otherBuilder = other.builder;
        if (otherBuilder != null) {
            final int length = otherBuilder.length();
            // Copies the other joiner's text after its prefix as one element, so merging a joiner
            // with prefix "[" holding "[a,b" appends "a,b". The length is read before
            // prepareBuilder runs, so merging a joiner into itself stops at the original end and
            // leaves out the newly added delimiter.
            prepareBuilder().append(other.builder, other.prefix.length(), length);
        }
        return this;
    }

    @Override
    public String toString() {
        if (builder == null) {
            return emptyValue;
        }
        if (!suffix.equals("")) {
            int initialLength = builder.length();
            String result = builder.append(suffix).toString();
            builder.setLength(initialLength);
            return result;
        } else {
            return builder.toString();
        }
    }
}
