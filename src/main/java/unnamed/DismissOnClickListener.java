/*
 * Click listener that dismisses the BottomPopupWindow it was built with, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final BottomPopupWindow popup;

    DismissOnClickListener(BottomPopupWindow popup) {
        this.popup = popup;
    }

    @Override public void onClick(View v) {
        this.popup.dismiss();
    }
}
