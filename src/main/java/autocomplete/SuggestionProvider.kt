package autocomplete

/** A source of autocomplete suggestions, such as the commands of an OS or the history of a host. */
interface SuggestionProvider {
    fun getSuggestions(): Collection<Suggestion>
}
