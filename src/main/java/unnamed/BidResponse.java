/*
 * Plain data holders that fastjson fills from a bid response JSON. The top level carries a request
 * id and a nested result, and each ad bid in that result holds a creative id, win and loss notice
 * URLs and price strings. Every field is public and annotated with its exact JSON key, so renaming
 * a Java field does not change the name read from or written to JSON.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse {

    /**
     * Bound to the JSON key ksOriginResponse, not to the Java field name.
     */
    @JSONField(name = "ksOriginResponse")
    public BidResult originResponse;

    @JSONField(name = "requestId")
    public String requestId;

    public static class BidResult {

        @JSONField(name = "result")
        public String result;

        @JSONField(name = "adBids")
        public List<AdBid> adBids;

        @JSONField(name = "egid")
        public String egid;
        @JSONField(name = "llsid")
        public String llsid;
        @JSONField(name = "errorMsg")
        public String errorMsg;
        @JSONField(name = "impAdInfo")
        public String impAdInfo;

        @JSONField(name = "extra")
        public String extra;

        @JSONField(name = "cookie")
        public String cookie;

        public static class AdBid {

            @JSONField(name = "creativeId")
            public String creativeId;
            @JSONField(name = "lossNoticeUrl")
            public String lossNoticeUrl;
            @JSONField(name = "winNoticeUrl")
            public String winNoticeUrl;
            /**
             * Both price fields are strings, so callers must parse them before comparing amounts.
             */
            @JSONField(name = "ecpm")
            public String ecpm;
            @JSONField(name = "bidEcpm")
            public String bidEcpm;
        }
    }
}
