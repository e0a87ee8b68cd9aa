/*
 * Uses the decimal text of key.hashCode() as the file name, so keys with equal hashes share a
 * name.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class HashKeyGenerator implements FileNameGenerator {

    @Override
    public String generate(String key) {
        return String.valueOf(key.hashCode());
    }

}
