/*
 * Toolbar subclass that routes titles into its child view with id title instead of the superclass;
 * the resource-id overload resolves the string through the saved context and delegates to the text
 * overload.
 */
package ru.dalnomex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.dalnomex.R;

public class Toolbar extends android.support.v7.widget.Toolbar{
	private Context mContext;

	public Toolbar(Context context) {
		super(context);
		mContext = context;
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public Toolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title leaves the view untouched; an empty one hides it.
		if (title != null) {
			if (title.length() == 0) {
				findViewById(R.id.title).setVisibility(GONE);
			} else {
				findViewById(R.id.title).setVisibility(VISIBLE);
				((TextView) findViewById(R.id.title)).setText(title);
			}
		}
	}

	@Override
	public void setTitle(int title) {
		String titleStr = mContext.getResources().getString(title);
		setTitle(titleStr);
	}
}
