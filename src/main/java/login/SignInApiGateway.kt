package login

/** The key-agreement steps of a sign-in. The backend here checks the password itself, so the sign-in has none. */
class SignInApiGateway
