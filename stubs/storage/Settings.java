// Stand-in for the feature-flag SDK's settings singleton.
package storage;

public class Settings {
    private static final Settings INSTANCE = new Settings();

    public static Settings getInstance() {
        return INSTANCE;
    }

    public int getDefaultValue() {
        return 0;
    }
}
