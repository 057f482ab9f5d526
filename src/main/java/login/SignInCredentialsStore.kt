package login

import config.SignInConfig

/** Keeps the keys a key-agreement sign-in derives, as [config] says. The backend here derives none. */
class SignInCredentialsStore(config: SignInConfig)
