/*
 * Callback contract for analytics events, either as category, action and label with two numeric
 * measures and a custom-measures string, or as a key with optional JSON parameters.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventCallback
{
    void onEvent(
            @NonNull final String eventCategory,
            @NonNull final String eventAction,
            final String eventLabel,
            final long measure1,
            final long measure2,
            final String customMeasures);

    void onEventV3(
            @NonNull final String key,
            @Nullable final JSONObject parametersMap);
}
