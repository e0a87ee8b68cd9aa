/*
 * Reads the "resultcode" string from a JSON response; fromJson2 parses the text into an object and
 * passes it to parseJson.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseResult {

    private String resultCode;

    public void parseJson(JSONObject json){
        if (json == null){
            return;
        }
        // optString returns an empty string when the key is missing, so resultCode stays null only
        // if nothing was parsed.
        resultCode = json.optString("resultcode");
    }

    public void fromJson2(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseJson(jsonObject);
        } catch (JSONException e) {
            // Malformed text is logged and leaves any earlier resultCode unchanged.
            LogUtils.d("ResponseResult", "When fromJson() executed ,JSON Exception has happened");
        }
    }

    public String getResultCode(){
        return resultCode;
    }
}
