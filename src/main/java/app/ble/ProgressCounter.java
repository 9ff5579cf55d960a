/*
 * Mutable holder for three int progress values that all start at -1 until set; the setters accept
 * any value without checks, and nothing ties the three values to each other.
 */
package app.ble;

public final class ProgressCounter {

    private int total = -1;
    private int index = -1;
    private int count = -1;

    public final int getTotal() {
        return this.total;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
