package config

/** The parameters of a key-agreement sign-in. */
sealed class SignInConfig {
    class Default : SignInConfig()
}
