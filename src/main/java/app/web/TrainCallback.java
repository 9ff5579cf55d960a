/*
 * Three callbacks: a string list on finish, a code and message on error, and page finished.
 */
package app.web;

import java.util.List;

public interface TrainCallback {

    void onTrainFinish(List<String> strings);

    void onTrainError(String code, String msg);

    void onPageFinish();
}
