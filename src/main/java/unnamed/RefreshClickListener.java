package unnamed;

import android.view.View;

import com.renlarel.life.widget.RefreshListView;

public class RefreshClickListener implements View.OnClickListener {
   
    final RefreshListView listView;
    
    public RefreshClickListener(RefreshListView listView) {
        this.listView = listView;
    }
    
    @Override public void onClick(View v) {
        // Clicks start a refresh only in refresh state DONE; otherwise they are ignored.
        if (RefreshListView.getRefreshState(listView) == RefreshListView.DONE) {
            RefreshListView.startRefresh(listView);
        }
    }
}
