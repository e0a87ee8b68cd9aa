package unnamed;

public class HashKeyGenerator implements KeyGenerator {

    @Override
    public String generate(String key) {
        // The decimal String.hashCode may be negative, may be the same for different keys, and a
        // null key throws.
        return String.valueOf(key.hashCode());
    }

}
