// Stand-in for Fabric's Fabric Loader Version (not Fabric's code): written from the mod's calls for the stand-in host.
package net.fabricmc.loader.api;

/** A dotted version ("0.17.3", "1.21.11"); compared number by number. */
public interface Version extends Comparable<Version> {
    String getFriendlyString();

    static Version parse(String text) throws VersionParsingException {
        if (text == null || !text.matches("\\d+(\\.\\d+)*([-+].*)?")) throw new VersionParsingException("Invalid version: " + text);
        return new Version() {
            @Override
            public String getFriendlyString() {
                return text;
            }

            @Override
            public int compareTo(Version other) {
                String[] a = text.split("[-+]")[0].split("\\.");
                String[] b = other.getFriendlyString().split("[-+]")[0].split("\\.");
                for (int i = 0; i < Math.max(a.length, b.length); i++) {
                    int x = i < a.length ? Integer.parseInt(a[i]) : 0;
                    int y = i < b.length ? Integer.parseInt(b[i]) : 0;
                    if (x != y) return Integer.compare(x, y);
                }
                return 0;
            }

            @Override
            public String toString() {
                return text;
            }
        };
    }
}
