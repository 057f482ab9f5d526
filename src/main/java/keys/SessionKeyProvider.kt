package keys

/**
 * Makes the session keys of a key-agreement sign-in. The backend here checks the password itself, so the
 * sign-in needs none.
 */
class SessionKeyProvider
