/*
 * Exercises the shared UserInputMatcher in two ways. It checks which of four providers feed
 * suggestions for each OS type. It checks how filterSuggestions ranks, drops and merges candidates
 * for a typed prefix. The providers are set on one shared instance, so each test sets the ones it
 * relies on.
 */
package autocomplete

import org.junit.Assert.assertEquals
import org.junit.Test
import os.OsType

class UserInputMatcherTest {

    private val matcher = UserInputMatcher.sharedInstance

    private fun provider(vararg suggestions: Suggestion) = object : SuggestionProvider {
        override fun getSuggestions() = suggestions.toList()
    }

    private fun texts(suggestions: Collection<Suggestion>) = suggestions.map { it.toString() }

    @Test
    fun suggestionsComeFromTheProvidersTheOsCallsFor() {
        // Local suggestions show for every OS tried. Linux adds the primary provider's, Unknown
        // the remote one's, and Windows the fallback's once the primary gives nothing. "ls" never
        // shows, since it lacks the "git" prefix.
        matcher.setLocalProvider(provider(Suggestion(0, "git status", 1, null), Suggestion(0, "ls", 1, null)))
        matcher.setRemoteProvider(provider(Suggestion(1, "git pull", 1, null)))
        matcher.setPrimaryProvider(provider(Suggestion(2, "git commit -m", 1, null)))
        matcher.setFallbackProvider(provider(Suggestion(3, "git log", 1, null)))

        assertEquals(setOf("git status", "git commit -m"), texts(matcher.getSuggestions("git", OsType.Linux)).toSet())
        assertEquals(setOf("git status", "git pull"), texts(matcher.getSuggestions("git", OsType.Unknown)).toSet())

        matcher.setPrimaryProvider(provider())
        assertEquals(setOf("git status", "git log"), texts(matcher.getSuggestions("git", OsType.Windows)).toSet())
    }

    @Test
    fun filteringKeepsTheBestThreeWithoutContextOnes() {
        val commit = Suggestion(0, "git commit -m", 4, null)
        val checkout = Suggestion(0, "git checkout", 3, null)
        val list = mutableListOf(Suggestion(0, "git stash", 1, null), checkout, commit, Suggestion(0, "git status", 2, null), Suggestion(0, "ls", 9, null))

        // Worked case: "ls" fails the prefix and checkout is dropped as a context suggestion. The
        // rest sort by their third argument, 4, 2, 1, giving commit, status, stash.
        val filtered = matcher.filterSuggestions(list, "git ", mutableListOf(checkout))

        assertEquals(listOf("git commit -m", "git status", "git stash"), texts(filtered))
    }

    @Test
    fun aSingleKnownMatchLeadsAsTheHint() {
        // The only suggestion with a non-null last argument leads, even though its third value, 1,
        // is below stash's 9.
        val list = mutableListOf(Suggestion(0, "git status", 1, 5L), Suggestion(0, "git stash", 9, null))

        assertEquals(listOf("git status", "git stash"), texts(matcher.filterSuggestions(list, "git sta", null)))
    }

    @Test
    fun anIdLessExactMatchStaysAndEqualCompletionsMerge() {
        val exact = mutableListOf(Suggestion(0, "git pull", 1, 1L), Suggestion(0, "git", 2, null))
        assertEquals(listOf("git", "git pull"), texts(matcher.filterSuggestions(exact, "git", null)))

        val twins = mutableListOf(Suggestion(0, "git commit -m fix", 1, null), Suggestion(0, "git commit -m docs", 1, null))
        // Both completions share "git commit -m" before they differ, so they merge into that
        // shared text.
        assertEquals(listOf("git commit -m"), texts(matcher.filterSuggestions(twins, "git c", null)))
    }
}
