package com.renlarel.life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.RefreshClickListener;

/**
 * ListView with a pull-to-refresh header. Pulling down from the top shows the header; letting go
 * past its height, or tapping it while idle, starts a refresh, which ends at once: no screen of
 * the app reloads on it. States: 0 pull, 1 release, 2 refreshing, 3 idle.
 */
public class RefreshListView extends ListView {
	public static final int PULL_TO_REFRESH = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;

	private TextView headerView;
	private int headerHeight;
	private int state = DONE;
	private float startY = -1;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		// Its height follows the top padding, so at rest (-headerHeight) the header takes no room.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerView.setOnClickListener(new RefreshClickListener(this));
		addHeaderView(headerView, null, false);
		showState();
	}

	public static int getRefreshState(RefreshListView listView) {
		return listView.state;
	}

	public static void startRefresh(RefreshListView listView) {
		listView.state = REFRESHING;
		listView.showState();
		listView.onRefreshComplete();
	}

	private void onRefreshComplete() {
		state = DONE;
		showState();
	}

	private void showState() {
		switch (state) {
		case PULL_TO_REFRESH:
			headerView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headerView.setText("松开刷新");
			break;
		case REFRESHING:
			headerView.setText("正在刷新...");
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			headerView.setText("下拉刷新");
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				int pulled = (int) ((ev.getY() - startY) / 2);
				if (pulled > 0) {
					state = pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					showState();
					headerView.setPadding(0, Math.min(pulled, 2 * headerHeight) - headerHeight, 0, 0);
				} else if (state != DONE) {
					onRefreshComplete();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE_TO_REFRESH) {
				startRefresh(this);
			} else if (state == PULL_TO_REFRESH) {
				onRefreshComplete();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
