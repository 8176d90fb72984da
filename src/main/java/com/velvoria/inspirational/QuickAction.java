package com.velvoria.inspirational;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of icon-and-title rows (layouts popup_vertical and action_item_vertical), shown
 * under an anchor view. A tap on a row calls the listener with the row's position and action id,
 * then closes the popup.
 */
public class QuickAction {

	/**
	 * pos is the row's index in the order rows were added. actionId is the ActionItem's own id, so
	 * two rows may carry the same one.
	 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final LayoutInflater inflater;
	private final PopupWindow window;
	private final ViewGroup tracks;
	private OnActionItemClickListener listener;

	public QuickAction(Context context) {
		inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.popup_vertical, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);

		// The last argument makes the popup focusable, so it takes key events and the back key
		// closes it.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// On older platform versions a PopupWindow closes on an outside touch only when it has a
		// background. A transparent one keeps the layout's own look.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		// Read before the row is added, so rows are numbered 0, 1, 2 in the order they were added.
		final int pos = tracks.getChildCount();

		// tracks is passed for its layout params only; addView below attaches the row exactly
		// once.
		View row = inflater.inflate(R.layout.action_item_vertical, tracks, false);
		((ImageView) row.findViewById(R.id.iv_icon)).setImageDrawable(action.getIcon());
		((TextView) row.findViewById(R.id.tv_title)).setText(action.getTitle());

		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				// The popup closes on every row tap, whether or not a listener is set.
				window.dismiss();
			}
		});
		tracks.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	/** No animation styles ship with the app, so the popup opens without one. */
	public void setAnimStyle(int animStyle) {
	}
}
