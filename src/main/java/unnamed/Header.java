/*
 * Immutable name/value pair whose equality compares both strings and whose toString prints both.
 */
package unnamed;

import android.text.TextUtils;

public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Header[name=" + this.name + ",value=" + this.value + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric with any
        // subclass. TextUtils.equals treats two nulls as equal.
        if (obj == null || Header.class != obj.getClass()) {
            return false;
        }
        Header header = (Header) obj;
        return TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value);
    }

    @Override
    public int hashCode() {
        // Combines the name hash times 31 with the value hash, so headers that are equal under
        // equals get the same hash.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }
}
