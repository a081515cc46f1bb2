/*
 * Picks Russian plural forms for counts from the last two digits and fills the chosen string
 * resource or array entry with the count via String.format.
 */
package ru.dalnomex.utils;

import android.content.Context;
import android.content.res.Resources;

import ru.dalnomex.R;

public class UtilsString {

	public static String getFormatSubscriptionString(Resources res, int count) {
		// Example: 121 gives n2 21, last digit 1 and n2 at least 15, so the one form; 12 fails
		// both range tests and gets many, as do 11 to 14.
		int n2 = count % 100;
		if ((n2 % 10 <= 4) && (n2 % 10 != 0)
				&& ((n2 <= 10) || (n2 >= 15))) {
			if (n2 % 10 == 1) {
				return String.format(res.getString(R.string.subscribe_one),
						count);
			}
			return String.format(res.getString(R.string.subscribe_any),
					count);
		} else {
			return String.format(res.getString(R.string.subscribe_many),
					count);
		}
	}

	public static String getFormatPostString(Resources res, int count) {
		int n2 = count % 100;
		if ((n2 % 10 <= 4) && (n2 % 10 != 0)
				&& ((n2 <= 10) || (n2 >= 15))) {
			if (n2 % 10 == 1) {
				return String.format(res.getString(R.string.post_one),
						count);
			}
			return String.format(res.getString(R.string.post_any),
					count);
		} else {
			return String.format(res.getString(R.string.post_many),
					count);
		}
	}

	// Array order: zero, one, many, few (Russian plural forms)
	public static String getPluralString(Context context, int id, int count) {
		final String[] titles = context.getResources().getStringArray(id);
		String title;
		// Only this method gives zero its own form; the two methods above send 0 to the many form
		// because its last digit is 0.
		if (count == 0) {
			title = String.format(titles[0], count);
		} else {
			int n2 = count % 100;
			if ((n2 % 10 <= 4) && (n2 % 10 != 0)
					&& ((n2 <= 10) || (n2 >= 15))) {
				if (n2 % 10 == 1) {
					title = String.format(titles[1], count);
				} else {
					title = String.format(titles[3], count);
				}
			} else {
				title = String.format(titles[2], count);
			}
		}
		return title;
	}
}
