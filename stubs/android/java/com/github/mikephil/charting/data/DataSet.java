/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, served by JitPack only), written from
 * the app's calls: only the members the app calls or overrides.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A data set holding its entries in mEntries and their min and max. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    protected List<T> mEntries;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        super(label);
        mEntries = entries == null ? new ArrayList<T>() : entries;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mEntries == null) {
            return;
        }
        for (T e : mEntries) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    @Override
    public int getEntryCount() {
        return mEntries == null ? 0 : mEntries.size();
    }

    public List<T> getValues() {
        return mEntries;
    }

    public void setValues(List<T> values) {
        mEntries = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    public void setEntries(List<T> entries) {
        setValues(entries);
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mEntries.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        if (mEntries == null || mEntries.isEmpty()) {
            return null;
        }
        int low = 0;
        int high = mEntries.size() - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mEntries.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        int closest = low;
        // On a tie in x distance this stub takes the entry with the smaller x; the library's
        // search takes the larger one.
        if (low > 0 && Math.abs(mEntries.get(low - 1).getX() - xValue) <= Math.abs(mEntries.get(low).getX() - xValue)) {
            closest = low - 1;
        }
        if (!Float.isNaN(closestToY)) {
            // among the entries at the same x, the one nearest closestToY
            float x = mEntries.get(closest).getX();
            int first = closest;
            while (first > 0 && mEntries.get(first - 1).getX() == x) {
                first--;
            }
            for (int i = first; i < mEntries.size() && mEntries.get(i).getX() == x; i++) {
                if (Math.abs(mEntries.get(i).getY() - closestToY) < Math.abs(mEntries.get(closest).getY() - closestToY)) {
                    closest = i;
                }
            }
        }
        return mEntries.get(closest);
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        if (mEntries == null) {
            mEntries = new ArrayList<>();
        }
        calcMinMax(e);
        return mEntries.add(e);
    }

    @Override
    public boolean removeFirst() {
        if (mEntries == null || mEntries.isEmpty()) {
            return false;
        }
        mEntries.remove(0);
        calcMinMax();
        return true;
    }

    @Override
    public void clear() {
        mEntries.clear();
        calcMinMax();
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
