/*
 * Holds a name and value with an expiry time, exposed only through getters; getExpiryTime returns
 * the stored primitive long boxed as a Long.
 */
package unnamed;

public class ExpiringEntry {

    private String name;
    private String value;
    private long expiryTime;

    public ExpiringEntry(final String name, final String value,final long expiryTime) {
        this.name = name;
        this.value = value;
        this.expiryTime = expiryTime;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
