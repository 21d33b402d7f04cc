// Stand-in for the Google Mobile Ads SDK (not served here): the creator of mediation adapters a
// loader builder is given. The stand-in mediates no other network, so it creates none.
package app.core;

public final class AdapterCreator {
}
