package model

/** A file or folder shown in a file list, local or on an SFTP server. */
interface FileItem {
    val name: String
}
