/*
 * Gathers server endpoint paths for coin operations (generating, adding, subtracting and querying
 * a user's coins, and reading coin configuration) as constant strings in the nested ApiPaths
 * interface.
 */
package unnamed;

interface CoinApi {
    interface ApiPaths {
        String generateCoin = "/api/user/coin/generateCoin";
        String subtractCoinV2 = "/api/user/coin/encrypt/subtractV2";
        String addCoinV2 = "/api/user/coin/encrypt/addCoinV2";
        String userCoinInfoV2 = "/api/user/coin/encrypt/getUserCoinInfoV2";

        String userCoinDetailInfo = "/api/user/coin/getUserCoinDetailInfo";
        String coinConfig = "/api/coin/config/getCoinConfig";
        String coinConfigList = "/api/coin/config/getCoinConfigList";
    }
}
