/*
 * Holds one Delegate in a final field that is set once at construction.
 */
package app.core;

public final class DelegateHolder implements DelegateOwner {
    public final Delegate delegate;

    public DelegateHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
