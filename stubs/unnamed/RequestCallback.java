// Stand-in piece of the ad SDK (com.polestar.core): its RequestCallback, under the name the app's copies use.
package unnamed;

public interface RequestCallback {
    void onSuccess(Object object);

    void onFail(String message);
}
