/* Stand-in for Google Play services' OnSuccessListener (see Task in this folder). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
