/*
 * Callbacks for taps and long presses on a MidaLia item, given the view and its position.
 */
package app.midalia.listener;

import android.view.View;

import com.veldevio.lib_base.db.bean.oximeter.MidaLia;

public interface MidaLiaClickListener {
    void onItemClick(View view, MidaLia midaLia, int position);

    void onItemLongClick(View view, MidaLia midaLia, int position);
}
