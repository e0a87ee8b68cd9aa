/*
 * Carries the inputs for loading one ad within a priority group as a mutable bean whose accessors
 * come from Lombok's @Data. The equals, hashCode and toString methods here cover every field. Two
 * instances match only when every field matches, and object fields are compared through their own
 * equals.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.polestar.core.adcore.core.AdWorker;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener2;

import lombok.Data;

@Data
public class ParameterAdLoaderStratifyGroup {
    private AdWorker targetWorker;
    private int priorityS;
    private String adPositionID;
    /**
     * Nullable, and equals, hashCode and toString handle a null value here the same way as for the
     * other object fields.
     */
    @Nullable
    private IAdListener2 listener;
    private Context context;
    private AdWorkerParams adWorkerParams;
    private String stgId;
    private int adPositionType;
    private String sessionId;


    /**
     * Primitive fields are compared first. Each object field treats two nulls as equal and
     * otherwise defers to that field's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ParameterAdLoaderStratifyGroup)) return false;
        ParameterAdLoaderStratifyGroup other = (ParameterAdLoaderStratifyGroup) o;
        // Calling canEqual on the other object lets a subclass that overrides it refuse equality
        // with this class, which keeps equals symmetric across the hierarchy.
        if (!other.canEqual((Object) this)) return false;
        if (this.getPriorityS() != other.getPriorityS()) return false;
        if (this.getAdPositionType() != other.getAdPositionType()) return false;
        Object this$targetWorker = this.getTargetWorker();
        Object other$targetWorker = other.getTargetWorker();
        if (this$targetWorker == null ? other$targetWorker != null : !this$targetWorker.equals(other$targetWorker)) return false;
        Object this$adPositionID = this.getAdPositionID();
        Object other$adPositionID = other.getAdPositionID();
        if (this$adPositionID == null ? other$adPositionID != null : !this$adPositionID.equals(other$adPositionID)) return false;
        Object this$listener = this.getListener();
        Object other$listener = other.getListener();
        if (this$listener == null ? other$listener != null : !this$listener.equals(other$listener)) return false;
        Object this$context = this.getContext();
        Object other$context = other.getContext();
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
        Object this$adWorkerParams = this.getAdWorkerParams();
        Object other$adWorkerParams = other.getAdWorkerParams();
        if (this$adWorkerParams == null ? other$adWorkerParams != null : !this$adWorkerParams.equals(other$adWorkerParams)) return false;
        Object this$stgId = this.getStgId();
        Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        Object this$sessionId = this.getSessionId();
        Object other$sessionId = other.getSessionId();
        if (this$sessionId == null ? other$sessionId != null : !this$sessionId.equals(other$sessionId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ParameterAdLoaderStratifyGroup;
    }

    /**
     * All fields are mutable and hashed, so changing one after the object is used as a hash key
     * leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Each field folds in as result times 59 plus its hash, with 43 for null. For example,
        // priorityS 2 and adPositionType 1 give (1*59+2)*59+1 = 3600 before the object fields.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getPriorityS();
        result = result * PRIME + this.getAdPositionType();
        Object $targetWorker = this.getTargetWorker();
        result = result * PRIME + ($targetWorker == null ? 43 : $targetWorker.hashCode());
        Object $adPositionID = this.getAdPositionID();
        result = result * PRIME + ($adPositionID == null ? 43 : $adPositionID.hashCode());
        Object $listener = this.getListener();
        result = result * PRIME + ($listener == null ? 43 : $listener.hashCode());
        Object $context = this.getContext();
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        Object $adWorkerParams = this.getAdWorkerParams();
        result = result * PRIME + ($adWorkerParams == null ? 43 : $adWorkerParams.hashCode());
        Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        Object $sessionId = this.getSessionId();
        result = result * PRIME + ($sessionId == null ? 43 : $sessionId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, each through its own string form.
        return "ParameterAdLoaderStratifyGroup(targetWorker=" + this.getTargetWorker() + ", priorityS=" + this.getPriorityS() + ", adPositionID=" + this.getAdPositionID() + ", listener=" + this.getListener() + ", context=" + this.getContext() + ", adWorkerParams=" + this.getAdWorkerParams() + ", stgId=" + this.getStgId() + ", adPositionType=" + this.getAdPositionType() + ", sessionId=" + this.getSessionId() + ")";
    }
}
