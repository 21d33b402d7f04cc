// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) callback of an operation without a
// result.
package unified.vpn.sdk;

public interface CompletableCallback {
    /**
     * For callers that do not wait for the outcome.
     */
    CompletableCallback EMPTY = new CompletableCallback() {
        @Override
        public void complete() {
        }

        @Override
        public void error(VpnException e) {
        }
    };

    void complete();

    void error(VpnException e);
}
