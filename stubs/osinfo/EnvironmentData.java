// Stand-in for the crash-reporting SDK's environment data type (not served by a registry):
// only the OS data type that OsDataValue extends, with the getters it overrides.
package osinfo;

public abstract class EnvironmentData {

    public abstract static class OsData {
        public abstract String getOsRelease();

        public abstract String getOsCodeName();

        public abstract boolean isRooted();
    }
}
