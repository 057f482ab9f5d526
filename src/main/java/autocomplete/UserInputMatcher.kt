/*
 * Gathers command suggestions from up to four registered providers and narrows them to a short
 * ranked list for the text a user has typed. getSuggestions collects every provider entry that
 * matches the input. It always consults the local provider, then either the remote provider or the
 * primary-or-fallback pair, depending on the OS type. filterSuggestions keeps entries whose text
 * starts with the input, merges duplicates by their completed text, sorts them with the Suggestion
 * comparator, drops context entries and caps the result at three, with an optional hint placed
 * first. A provider that was never set contributes nothing.
 */
package autocomplete

import logging.ErrorLogger
import os.OsType

import java.util.Collections
import java.util.ConcurrentModificationException

/**
 * Only one instance exists, reached through sharedInstance, because the private constructor blocks
 * any other creation.
 */
class UserInputMatcher private constructor() {
    companion object {
        private var instance: UserInputMatcher? = null

        @JvmStatic
        val sharedInstance: UserInputMatcher
            get() {
                // The instance is created on first access, and later reads return the same object.
                if (instance == null) {
                    instance = UserInputMatcher()
                }
                return instance as UserInputMatcher
            }
    }

    /**
     * Consulted only when the OS is known and the primary provider offers no suggestions at all.
     */
    private var fallbackProvider: SuggestionProvider? = null

    /**
     * Used for known OS types whenever its collection has at least one entry, whether or not any
     * of those entries match.
     */
    private var primaryProvider: SuggestionProvider? = null

    /**
     * Searched on every call, whatever the OS type.
     */
    private var localProvider: SuggestionProvider? = null

    /**
     * Searched only when the OS type is OsType.Unknown.
     */
    private var remoteProvider: SuggestionProvider? = null

    private val comparator = Suggestion.getComparator()

    /**
     * Cuts the suggestion's text down to the word being completed, or, when isPartialMatched is
     * true, to that word plus the next one; text with no space after the typed part is returned
     * whole.
     */
    private fun buildCompletionText(suggestion: Suggestion, originalMessage: String, isPartialMatched: Boolean): StringBuilder {
        val buf = StringBuilder(suggestion.getValue().toCharSequence())
        // The search starts past the typed part, measured from the suggestion's start index, so
        // spaces inside the input are ignored. Example: for text "git commit -m", start index 0
        // and message "gi", the first space at or after index 2 is at 3, giving "git" when not
        // partial.
        val endOfCompletion: Int = buf.indexOf(" ", suggestion.getStartIndex() + originalMessage.length)
        if (endOfCompletion >= 0 && !isPartialMatched) {
            buf.delete(endOfCompletion, buf.length)
        } else if (endOfCompletion >= 0 && isPartialMatched && endOfCompletion + 1 < buf.length) {
            // This finds the space that ends the next word, at 10 in the example, so the partial
            // result is "git commit". With no further space, indexOf gives -1 and the full text is
            // kept.
            val delimiterOffset: Int = buf.indexOf(" ", endOfCompletion + 1)
            // A second space directly after the first leaves the text untouched.
            if (delimiterOffset > endOfCompletion + 1) {
                buf.delete(delimiterOffset, buf.length)
            }
        }
        return buf
    }

    /**
     * Repeats are counted instead of stored: the first occurrence of a text stores a new
     * Suggestion with that text and the input's source, score and id, and later occurrences only
     * bump its count.
     */
    private fun addOrMergeSuggestion(map: MutableMap<CharSequence, Suggestion>, input: Suggestion, output: CharSequence) {
        // Keyed by the text itself, so that two builders of the same text are one key.
        val key = output.toString()
        if (map.containsKey(key)) {
            map[key]?.incrementCount()
        } else {
            map[key] = Suggestion(input.getSource(), key, input.getScore(), input.getId())
        }
    }

    private fun collectSuggestions(message: String, osType: OsType): MutableSet<Suggestion> {
        val suggestions = HashSet<Suggestion>()

        addMatches(this.localProvider, suggestions, message)

        if (osType == OsType.Unknown) {
            addMatches(this.remoteProvider, suggestions, message)
        } else {
            // The primary provider wins as soon as it offers any entry, even if none of them
            // match; only an absent or empty primary falls through to the fallback.
            if (this.primaryProvider != null && this.primaryProvider?.getSuggestions()?.iterator()?.hasNext() == true) {
                addMatches(this.primaryProvider, suggestions, message)
            } else if (this.fallbackProvider != null) {
                addMatches(this.fallbackProvider, suggestions, message)
            }
        }

        return suggestions
    }

    private fun addMatches(suggestionProvider: SuggestionProvider?, dst: MutableSet<Suggestion>, message: String) {
        if (suggestionProvider == null) {
            return
        }

        for (suggestion in suggestionProvider.getSuggestions()) {
            // Duplicates are judged by Suggestion equality, so an entry already added from an
            // earlier provider, such as the local one, is the one kept.
            if (suggestion.matches(message) && !dst.contains(suggestion)) {
                dst.add(suggestion)
            }
        }
    }

    fun getSuggestions(input: String, osType: OsType): Set<Suggestion> {
        var suggestions: Set<Suggestion> = HashSet()

        try {
            suggestions = collectSuggestions(input, osType)
        } catch (e: ConcurrentModificationException) {
            ErrorLogger.logException(e)
        }
        return suggestions
    }

    /**
     * The result holds at most three entries. The caller's filteredSuggestions list is modified:
     * entries that do not start with input are removed from it.
     */
    fun filterSuggestions(filteredSuggestions: MutableList<Suggestion>, input: String, contextMessages: MutableList<Suggestion>?): MutableList<Suggestion> {
        val filterResultsMap: MutableMap<CharSequence, Suggestion> = HashMap(filteredSuggestions.size)
        val iterator = filteredSuggestions.iterator()

        var hintSuggestion: Suggestion? = null

        // pass 1: do the filter magic
        while (iterator.hasNext()) {
            val suggestion = iterator.next()
            val suggestionValue = suggestion.getValue()
            val displayText = suggestionValue.toCharSequence()
            // The prefix test is case-sensitive. Entries with an id are merged under their full
            // text, while entries without one count only when their first word equals the input
            // exactly, as with input "git" and text "git status".
            if (displayText.startsWith(input, false)) {
                val completion = buildCompletionText(suggestionValue, input, false)
                if (suggestion.getId() != null) {
                    addOrMergeSuggestion(filterResultsMap, suggestionValue, displayText!!)
                } else if (completion.contentEquals(input)) {
                    addOrMergeSuggestion(filterResultsMap, suggestionValue, completion)
                }
            } else {
                iterator.remove()
            }
        }

        // With at most one distinct match, the list is rebuilt from every remaining candidate
        // using two-word completions.
        if (filterResultsMap.size <= 1) {
            // trim beginning and end
            var trimmedLength = input.length - 1
            var trimmedOffset = 0

            var isEndFound = false
            for (i in 0..trimmedLength) {
                val c = input[if (!isEndFound) trimmedOffset else trimmedLength]
                val isClean = c <= ' '
                if (!isEndFound) {
                    if (isClean) {
                        ++trimmedOffset
                    } else {
                        isEndFound = true
                    }
                } else {
                    if (isClean) {
                        --trimmedLength
                    } else {
                        break
                    }
                }
            }

            val trimmedMessage = input.subSequence(trimmedOffset, trimmedLength + 1).toString()

            // A single match becomes the hint unless it already equals the trimmed input.
            if (filterResultsMap.size == 1) {
                hintSuggestion = filterResultsMap.values.toTypedArray().firstOrNull()
                val hintName: CharSequence? = hintSuggestion!!.getValue().toCharSequence()
                if (hintName == trimmedMessage) {
                    hintSuggestion = null
                }
            }

            filterResultsMap.clear()
            for (suggestion in filteredSuggestions) {
                val hintId = hintSuggestion?.getId()
                val hintText = hintSuggestion?.getValue()?.toCharSequence()
                val suggestionId = suggestion.getId()

                val completion = buildCompletionText(suggestion, input, true)

                // An id-less entry whose completion is exactly the trimmed input adds nothing and
                // is skipped.
                if (suggestionId == null && completion.contentEquals(trimmedMessage)) {
                    continue
                }

                // When the hint has an id, entries sharing that id or its text are left out here,
                // because the hint itself is put at the front in pass 4.
                val insertHint = hintSuggestion != null && hintId != null
                if (!insertHint || (hintId != suggestionId && !completion.contentEquals(hintText))) {
                    addOrMergeSuggestion(filterResultsMap, suggestion, completion)
                }
            }
        }

        // pass 2 sorting
        val preFilteredList: MutableList<Suggestion> = ArrayList(filterResultsMap.values)

        Collections.sort(preFilteredList, this.comparator)

        // pass 3 filtering out context suggestions
        var postFilteredList: MutableList<Suggestion> = ArrayList(preFilteredList)

        // Example: five sorted entries, one of them in contextMessages, leave four, which are cut
        // to the first three. If every entry was a context entry, the first three sorted ones come
        // back.
        if (postFilteredList.size > 3) { // If we have 3 commands we showing all of them with ignoring of context suggestion
            // filtering
            if (contextMessages != null) {
                for (contextItem in contextMessages) {
                    if (postFilteredList.contains(contextItem)) {
                        postFilteredList.remove(contextItem)
                    }
                }
            }

            // adding
            if (postFilteredList.size == 0) {
                postFilteredList.addAll(preFilteredList.subList(0, 3))
            } else if (postFilteredList.size > 3) {
                postFilteredList = postFilteredList.subList(0, 3)
            }
        }

        // pass 4.1 inserting hint
        if (hintSuggestion != null) {
            // Removing an equal entry first keeps the hint from appearing twice. Adding it can
            // make four entries, so the last in sorted order is dropped.
            if (postFilteredList.contains(hintSuggestion)) {
                postFilteredList.remove(hintSuggestion)
            }
            postFilteredList.add(0, hintSuggestion!!)
            if (postFilteredList.size > 3) {
                postFilteredList.removeAt(postFilteredList.size - 1)
            }
        }
        return postFilteredList
    }

    /**
     * Providers can be replaced at any time, and each later getSuggestions call reads whichever is
     * set then.
     */
    fun setFallbackProvider(provider: SuggestionProvider) {
        this.fallbackProvider = provider
    }

    fun setPrimaryProvider(provider: SuggestionProvider) {
        this.primaryProvider = provider
    }

    fun setRemoteProvider(provider: SuggestionProvider) {
        this.remoteProvider = provider
    }

    fun setLocalProvider(provider: SuggestionProvider) {
        this.localProvider = provider
    }
}
