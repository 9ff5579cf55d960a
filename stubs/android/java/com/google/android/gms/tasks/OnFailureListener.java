/* Stand-in for Google Play services' OnFailureListener (see Task in this folder). */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
