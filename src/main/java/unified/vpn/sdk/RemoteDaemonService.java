/*
 * Binds to a daemon service through DaemonsServiceSource and sends numbered messages with a Bundle
 * to it.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import app.core.Task;

class RemoteDaemonService {

    private final DaemonsServiceSource daemonsServiceSource;

    public RemoteDaemonService(Context context) {
        daemonsServiceSource = new DaemonsServiceSource(context);
    }

    /**
     * Yields true only when binding produced a non-null service object.
     */
    public Task<Boolean> bind() {
        return daemonsServiceSource.bindService()
                .d(task -> task.getResult() != null);
    }

    public void sendMessageToDaemon(int messageId, Bundle bundle, final DaemonCallback callback) {
        // Each send asks for the binding again, and if no service is returned the message is
        // dropped without calling the callback.
        daemonsServiceSource.bindService().d(task -> {
            IDaemonsService service = task.getResult();
            if (service == null) {
                return null;
            }
            service.sendMessage(messageId, bundle, callback);
            return null;
        });
    }
}
