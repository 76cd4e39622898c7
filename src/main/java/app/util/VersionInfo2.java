/*
 * Immutable triple of major, minor and micro version numbers with getters and a readable toString.
 */
package app.util;

public class VersionInfo2 {
    private final int major;
    private final int micro;
    private final int minor;

    public VersionInfo2(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    public int getMicro() {
        return this.micro;
    }

    public int getMajor() {
        return this.major;
    }

    @Override
    public String toString() {
        // For new VersionInfo2(1, 2, 3) this yields VersionInfo{major=1, minor=2, micro=3}; the
        // text omits the trailing 2 of the class name.
        return "VersionInfo{major=" + this.major + ", minor=" + this.minor + ", micro=" + this.micro + '}';
    }

    public int getMinor() {
        return this.minor;
    }
}
