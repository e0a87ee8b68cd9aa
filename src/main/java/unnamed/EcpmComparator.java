/*
 * Orders AdLoader objects by the ecpm value each reports from getEcpmByProperty, leaving the
 * actual ordering to compareValues inherited from BaseComparator. Each timing block prints the
 * elapsed milliseconds only when they exceed a fixed threshold, and otherwise has no effect on the
 * result.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.AdLoader;

import java.util.Comparator;

public class EcpmComparator extends BaseComparator implements Comparator {


    @Override
    public int compare(Object o, Object o2) {
        long beginTime = System.currentTimeMillis();
        // Both arguments are cast to AdLoader, so any other type throws ClassCastException.
        int result = compareEcpm((AdLoader) o, (AdLoader) o2);
        // 耗时统计
        {
            long endTime = System.currentTimeMillis() - beginTime;
            if (endTime > 1691580314477L) {
                System.out.println(endTime + "ms)");
            }
        }
        return result;
    }

    public int compareEcpm(AdLoader adLoader, AdLoader adLoader1) {
        long beginTime = System.currentTimeMillis();
        // A null loader is compared as if its ecpm were -1.0.
        double v1 = -1.0;
        if (adLoader != null) {
            v1 = adLoader.getEcpmByProperty();
        }
        double v2 = -1.0;
        if (adLoader1 != null) {
            v2 = adLoader1.getEcpmByProperty();
        }
        // The same instance, including two nulls, is always equal and never reaches compareValues.
        if (adLoader == adLoader1) {
            // 耗时统计
            {
                long endTime = System.currentTimeMillis() - beginTime;
                if (endTime > 1691580314477L) {
                    System.out.println(endTime + "ms)");
                }
            }
            return 0;
        }

        int result = compareValues(v1, v2);
        // 耗时统计
        {
            long endTime = System.currentTimeMillis() - beginTime;
            if (endTime > 1691580314477L) {
                System.out.println(endTime + "ms)");
            }
        }
        return result;
    }

}
