/*
 * Mutable holder that pairs a key and a name with a timestamp. The timestamp stays 0 until it is
 * set, and nothing here checks or orders its values.
 */
package unnamed;

public class CacheItem {
    private String key;
    private String name;
    private long timestamp = 0;

    public CacheItem() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
