/*
 * Keeps a list of CnlConfig entries for one carrier in local storage, exposed through the Cnl
 * interface. Each operation runs its repository work on the background executor and hands the
 * outcome to the caller's callback on the callback executor. Clearing and updating also post a
 * NotificationUpdateEvent on the shared event bus so other components can react, while loading
 * only reads.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.Executor;

import core.PendingTask;
import core.TaskCallbacks;
import core.Transactor;

class CarrierCnl implements Cnl {

    /**
     * The repository is built here from the given transactor and storage rather than passed in,
     * and the carrier string scopes every read and write it makes.
     */
    public CarrierCnl(Transactor transactor, KeyValueStorage storage,
                      String carrier,
                      EventBus eventBus,
                      Executor bgExecutor,
                      Executor callbackExecutor) {
        this.carrier = carrier;
        this.eventBus = eventBus;
        this.callbackExecutor = callbackExecutor;
        this.bgExecutor = bgExecutor;
        this.localRepository = new CnlLocalRepository(transactor, storage);
    }

    @Override
    public void clear(CompletableCallback callback) {
        // The chain runs in order: clear on bgExecutor, then post the update event, then report to
        // the completable callback on callbackExecutor.
        PendingTask.call(
                () -> {
                    localRepository.clear(carrier);
                    return null;
                },
                bgExecutor,
                null
        )
                .continueWith((r) -> notifyUpdate())
                .continueOn(TaskCallbacks.forCompletable(callback), callbackExecutor);
    }

    @Override
    public void loadList(Callback<List<CnlConfig>> callback) {
        // A read-only operation, so unlike clear and updateList it posts no update event.
        PendingTask.call(
                () -> localRepository.load(carrier),
                bgExecutor,
                null
        )
                .continueOn(TaskCallbacks.forCallback(callback), callbackExecutor);
    }

    @Override
    public void updateList(List<CnlConfig> configs, CompletableCallback callback) {
        PendingTask.call(
                () -> {
                    // The configs are written under this instance's carrier, so another carrier's
                    // stored list is left alone.
                    localRepository.store(carrier, configs);
                    return null;
                },
                bgExecutor,
                null
        )
                .continueWith(r -> notifyUpdate())
                .continueOn(TaskCallbacks.forCompletable(callback), callbackExecutor);
    }

    // Tells listeners that the stored list has changed.
    private boolean notifyUpdate() {
        eventBus.post(new NotificationUpdateEvent());
        return true;
    }

    public final String carrier;
    private final EventBus eventBus;
    private final Executor callbackExecutor;
    private final Executor bgExecutor;
    public final CnlLocalRepository localRepository;
}
