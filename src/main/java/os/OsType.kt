package os

/** The operating system of a connected host, as far as the terminal knows it. */
enum class OsType {
    Linux,
    MacOS,
    Windows,
    Unknown
}
