/*
 * Posted by QuoteCallback; it reaches the fragment through the callback's owner and rebuilds its
 * property list.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

final class RefreshRunnable2 implements Runnable {
    final QuoteCallback owner;

    RefreshRunnable2(QuoteCallback quoteCallback) {
        owner = quoteCallback;
    }

    @Override
    public final void run() {
        owner.owner.updatePropertyList();
    }
}
