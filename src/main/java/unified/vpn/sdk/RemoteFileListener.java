/*
 * Passes remote file data to per-carrier handlers for every registered client. handleFile first
 * loads the registered clients from the config source and then continues in collectResults. There,
 * each client's files come from a RemoteConfigRepository keyed by its carrier id and go to every
 * handler the factory makes for that carrier. The returned task finishes once all handler tasks
 * have been joined.
 */
package unified.vpn.sdk;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import app.core.JsonCodec;
import app.core.Task;

class RemoteFileListener {

    public static final Logger LOGGER = Logger.create("RemoteFileListener");

    public static final String FILE_KEY_BPL = "bpl";

    public static final String FILE_KEY_CNL = "cnl";

    private final JsonCodec gson;
    private final RemoteConfigAccess remoteConfigAccess;
    private final UnifiedSdkConfigSource configSource;
    private final RemoteFileHandlerFactory handlerFactory;
    private final Executor executor;
    private KeyValueStorage storeHelper;

    public RemoteFileListener(JsonCodec gson, RemoteConfigAccess remoteConfigAccess, KeyValueStorage storeHelper,
                              UnifiedSdkConfigSource configSource, RemoteFileHandlerFactory handlerFactory,
                              Executor executor) {

        this.gson = gson;
        this.remoteConfigAccess = remoteConfigAccess;
        this.handlerFactory = handlerFactory;
        this.executor = executor;
        this.configSource = configSource;
        LOGGER.debug("create");

        this.storeHelper = storeHelper;
    }

    /**
     * The returned task finishes only after the client list has loaded and the task built by
     * collectResults has finished.
     */
    public Task<Void> handleFile(CallbackData CallbackData, PartnerApiCredentials credentials) {
        return configSource
                .loadRegisteredClients()
                .g(task -> collectResults(credentials, task));
    }

    private Task<Void> collectResults(PartnerApiCredentials credentials, Task<List<ClientInfo>> task) throws Exception {
        List<ClientInfo> clients = task.getResult();
        // A null or empty client list gives an already-completed task, so no handler runs.
        if (clients != null && clients.size() > 0) {
            List<Task<Void>> tasks = new LinkedList<>();

            for (ClientInfo client : clients) {
                // A new repository is built for each client and getFiles runs at once inside the
                // continuation.
                RemoteConfigLoader.FilesObject files =
                        new RemoteConfigRepository(gson, remoteConfigAccess, client.getCarrierId()).getFiles();

                // Handlers are created per client, so two clients with the same carrier id cause
                // that carrier's handlers to be made and run twice.
                List<RemoteFileHandler> handlers = handlerFactory.create(client.getCarrierId());
                for (RemoteFileHandler handler : handlers) {
                    tasks.add(handler.gotRemote(files, credentials));
                }

            }

            // Waits for every handler task and then maps the joined result to null, discarding any
            // values.
            return Task.whenAll(tasks)
                    .d(task1 -> null);
        } else {
            return Task.forResult(null);
        }
    }


    /**
     * Supplies the handlers for one carrier id; collectResults calls it once per registered
     * client.
     */
    public interface RemoteFileHandlerFactory {

        List<RemoteFileHandler> create(String carrierId);
    }
}
