package autocomplete;

import java.util.Comparator;
import java.util.Objects;

/**
 * A command the terminal can offer while the user types. Suggestions are equal when their text is;
 * the best come first: higher score, then more uses, then the text in order.
 */
public class Suggestion {

    private static final Comparator<Suggestion> COMPARATOR = Comparator
            .comparingInt(Suggestion::getScore).reversed()
            .thenComparing(Comparator.comparingInt((Suggestion suggestion) -> suggestion.count).reversed())
            .thenComparing(suggestion -> suggestion.text.toString());

    private final int source;
    private final CharSequence text;
    private final int score;
    private final Long id;
    private int count = 1;

    public Suggestion(int source, CharSequence text, int score, Long id) {
        this.source = source;
        this.text = text;
        this.score = score;
        this.id = id;
    }

    public static Comparator<Suggestion> getComparator() {
        return COMPARATOR;
    }

    public Suggestion getValue() {
        return this;
    }

    public CharSequence toCharSequence() {
        return text;
    }

    /** Where the command starts in the text. */
    public int getStartIndex() {
        return 0;
    }

    public int getSource() {
        return source;
    }

    public int getScore() {
        return score;
    }

    public Long getId() {
        return id;
    }

    public boolean matches(String message) {
        return text.toString().startsWith(message);
    }

    public void incrementCount() {
        count++;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Suggestion && text.toString().equals(((Suggestion) other).text.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(text.toString());
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
