package vg;

/** The operating systems a host can be marked with. */
public final class OsTypes {

    private OsTypes() {
    }

    /** Named as the server names them; none when a host has no mark. */
    public enum OsModelType {
        none, linux, ubuntu, debian, centos, fedora, redhat, suse, raspbian, freebsd, openbsd, macos, windows
    }
}
