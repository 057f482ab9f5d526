package utils

/** Makes a `when` an expression, so the compiler insists on a branch for every case. */
val <T> T.exhaustive: T
    get() = this
