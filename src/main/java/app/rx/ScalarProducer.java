/*
 * Delivers one fixed value to a subscriber on the first positive request, then completes it. The
 * inherited AtomicBoolean records that the value has been emitted, so concurrent or repeated
 * requests deliver it at most once.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reactive.BackpressureProducer;
import app.reactive.ItemSubscriber;

import app.errors.ErrorHandling;

public final class ScalarProducer extends AtomicBoolean implements BackpressureProducer {
    final ItemSubscriber child;
    final Object value;
    public ScalarProducer(ItemSubscriber child, Object value) {
        this.child = child;
        this.value = value;
    }

    @Override
    public void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        } else
        if (n != 0 && compareAndSet(false, true)) {
            ItemSubscriber child = this.child;
            // Nothing is emitted if the subscriber has already unsubscribed.
            if (child.isUnsubscribed()) {
                return;
            }
            Object v = value;
            try {
                child.onNext(v);
            } catch (Throwable e) {
                // An exception from onNext goes to throwOrReport together with the value, and
                // onCompleted is skipped.
                ErrorHandling.throwOrReport(e, child, v);
                return;
            }
            // The subscriber may unsubscribe inside onNext, so this check is made again before
            // completing.
            if (child.isUnsubscribed()) {
                return;
            }
            child.onCompleted();
        }
    }

}
