/*
 * Immutable value holder for an operating system's release string, code name and rooted flag, with
 * value-based equality, hashing and a readable string form.
 */
package osinfo;

final class OsDataValue extends EnvironmentData.OsData {
    private final String osRelease;
    private final String osCodeName;
    private final boolean isRooted;

    /**
     * Null release or code name fails fast with NullPointerException, so equals and hashCode can
     * dereference both fields without checks.
     */
    OsDataValue(String osRelease, String osCodeName, boolean isRooted) {
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        } else {
            this.osRelease = osRelease;
            if (osCodeName == null) {
                throw new NullPointerException("Null osCodeName");
            } else {
                this.osCodeName = osCodeName;
                this.isRooted = isRooted;
            }
        }
    }

    @Override
    public boolean isRooted() {
        return this.isRooted;
    }

    @Override
    public String getOsCodeName() {
        return this.osCodeName;
    }

    @Override
    public String getOsRelease() {
        return this.osRelease;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Matches any OsData implementation through its getters, not just this class, so a
            // different OsData with the same three values compares equal.
            if (o instanceof EnvironmentData.OsData) {
                EnvironmentData.OsData that = (EnvironmentData.OsData) o;
                return this.osRelease.equals(that.getOsRelease()) && this.osCodeName.equals(that.getOsCodeName()) && this.isRooted == that.isRooted();
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds each field in turn with XOR and multiplication by 1000003; the flag contributes
        // 1231 when true and 1237 when false, the same values Boolean.hashCode gives.
        return ((this.osRelease.hashCode() ^ 1000003) * 1000003 ^ this.osCodeName.hashCode()) * 1000003 ^ (this.isRooted ? 1231 : 1237);
    }


    @Override
    public String toString() {
        return "OsData{osRelease=" + this.osRelease + ", osCodeName=" + this.osCodeName + ", isRooted=" + this.isRooted + "}";
    }

}
