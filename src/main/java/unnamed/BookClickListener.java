/*
 * Click listener that ShopListAdapter attaches to each row's booking button, keeping a reference
 * to that adapter.
 */
package unnamed;

import android.view.View;

class BookClickListener implements View.OnClickListener {

    final ShopListAdapter adapter;

    BookClickListener(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
